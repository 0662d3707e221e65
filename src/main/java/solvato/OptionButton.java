package solvato;

import javax.swing.JRadioButton;

/**
 * A radio button of a settings panel.
 */
@SuppressWarnings("serial")
public class OptionButton extends JRadioButton
{
    public OptionButton(String text)
    {
        super(text);
        setOpaque(false);
    }
}
