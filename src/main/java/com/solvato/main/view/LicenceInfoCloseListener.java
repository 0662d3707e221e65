/*
 * Action handler bound to one ActivationDialog; each action disposes that dialog without any
 * licence check first.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the activation dialog without activating.
 */
final class LicenceInfoCloseListener implements ActionListener
{
    private final ActivationDialog dialog;

    LicenceInfoCloseListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
