/*
 * Forwards each click of its button to the analysis progress dialog's own cancel method, holding
 * only that dialog.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button of the analysis progress dialog.
 */
final class CancelAction implements ActionListener
{
    private final AnalyzeProgressDialog dialog;

    CancelAction(AnalyzeProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.cancel();
    }
}
