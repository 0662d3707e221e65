package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * From the licence info card to the enter card, to activate another licence.
 */
final class ChangeLicenceListener implements ActionListener
{
    private final ActivationDialog dialog;

    ChangeLicenceListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        dialog.showEnterPanel();
    }
}
