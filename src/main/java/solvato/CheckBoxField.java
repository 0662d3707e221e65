package solvato;

import javax.swing.JCheckBox;

/**
 * An icon check box without border or background.
 */
public final class CheckBoxField extends JCheckBox
{
    public CheckBoxField(String text)
    {
        this();
        setText(text);
    }

    public CheckBoxField()
    {
        setOpaque(false);
        setFocusable(false);
        setBorderPainted(false);
    }
}
