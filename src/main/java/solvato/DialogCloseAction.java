package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the analysis progress window cancels the analysis like its cancel button.
 */
final class DialogCloseAction extends WindowAdapter
{
    private final AnalyzeProgressDialog dialog;

    DialogCloseAction(AnalyzeProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        dialog.cancel();
    }
}
