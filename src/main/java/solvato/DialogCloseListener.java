package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the pitch dialog by its window drops the unsaved edits.
 */
final class DialogCloseListener extends WindowAdapter
{
    private final PitchConfigPanel panel;

    DialogCloseListener(PitchConfigPanel panel)
    {
        this.panel = panel;
    }

    public void windowClosing(WindowEvent e)
    {
        panel.refreshValues();
    }
}
