/*
 * Action handler bound to one ActivationDialog; each action disposes that dialog and runs no
 * further checks.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the activation dialog without activating.
 */
final class CloseListener implements ActionListener
{
    private final ActivationDialog dialog;

    CloseListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
