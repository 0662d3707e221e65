package solvato;

import javax.swing.JLabel;

import com.solvato.main.view.SkinManager;

/** A label that can be highlighted: level 0 draws in the label colour, 1 in the highlight colour. */
public class HighlightableLabel extends JLabel
{
    public void setHighlight(int level)
    {
        setForeground(level > 0 ? SkinManager.highlightForeground : SkinManager.LABEL_FOREGROUND);
    }
}
