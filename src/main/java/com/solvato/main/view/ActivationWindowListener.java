package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the activation dialog's window checks the stored licence again and disposes it.
 */
final class ActivationWindowListener extends WindowAdapter
{
    private final ActivationDialog dialog;

    ActivationWindowListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e)
    {
        ActivationDialog.checkLicenceAndDispose(dialog);
    }
}
