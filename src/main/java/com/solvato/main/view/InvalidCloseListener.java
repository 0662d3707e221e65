package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the activation dialog after a refused activation; the stored licence is checked again
 * first.
 */
final class InvalidCloseListener implements ActionListener
{
    private final ActivationDialog dialog;

    InvalidCloseListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        ActivationDialog.checkLicenceAndDispose(dialog);
    }
}
