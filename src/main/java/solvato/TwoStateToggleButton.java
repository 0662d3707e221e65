package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * A two-state toggle (state 0 off, 1 on) that calls onPressed() after each click.
 */
public abstract class TwoStateToggleButton extends JToggleButton implements ActionListener
{
    protected TwoStateToggleButton()
    {
        setFocusable(false);
        addActionListener(this);
    }

    /** @return 1 while selected, else 0 */
    public int getState()
    {
        return isSelected() ? 1 : 0;
    }

    public abstract void onPressed();

    public void actionPerformed(ActionEvent e)
    {
        onPressed();
    }
}
