package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel (Esc) in the pitch dialog: drops the edits and hides it.
 */
class CancelKeyAction extends AbstractAction
{
    private final PitchConfigPanel panel;

    CancelKeyAction(PitchConfigPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.refreshValues();
        panel.dialog.setVisible(false);
    }
}
