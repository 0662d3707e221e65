package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * Quit switch: selecting its toggle asks the main window to quit (ToggleStateTask); a refused
 * quit unselects the toggle again.
 */
final class QuitControl implements ItemListener
{
    final JToggleButton toggle;

    QuitControl(JToggleButton toggle)
    {
        this.toggle = toggle;
        toggle.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
            SwingUtilities.invokeLater(new ToggleStateTask(this));
    }
}
