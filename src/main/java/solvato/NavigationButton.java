package solvato;

import javax.swing.JToggleButton;

/**
 * A button of the setup dialog's navigation strip. Its name is its text, the name under which
 * the dialog stores the card last shown.
 */
public class NavigationButton extends JToggleButton
{
    public NavigationButton(String text)
    {
        super(text);
        setName(text);
        setFocusable(false);
    }
}
