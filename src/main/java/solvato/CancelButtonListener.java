/*
 * Passes each click of its button straight to the BPM calculator dialog's cancel method; the
 * dialog is fixed at construction.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button of the BPM calculator dialog.
 */
final class CancelButtonListener implements ActionListener
{
    private final BpmCalculatorDialog dialog;

    CancelButtonListener(BpmCalculatorDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.cancel();
    }
}
