package solvato;

import javax.swing.JLabel;

import com.solvato.main.view.SkinManager;

/**
 * The title line of a dialog panel.
 */
public class TitleLabel extends JLabel
{
    public TitleLabel(String text)
    {
        super(text);
        setFont(SkinManager.getInstance().titleFont);
    }
}
