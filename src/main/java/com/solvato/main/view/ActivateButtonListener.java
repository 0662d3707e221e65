package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leaves the popup for the activation dialog. Without an activation the popup comes back with its
 * close button.
 */
final class ActivateButtonListener implements ActionListener
{
    private final ActivationPopup popup;

    ActivateButtonListener(ActivationPopup popup)
    {
        this.popup = popup;
    }

    public final void actionPerformed(ActionEvent e)
    {
        popup.timer.stop();
        popup.setVisible(false);
        MainFrame.getInstance().setEnabled(true);
        ActivationDialog dialog = ActivationDialog.getInstance(MainFrame.getInstance());
        dialog.setVisible(true);
        if (dialog.isActivated())
        {
            popup.dispose();
        }
        else
        {
            popup.showWithCloseButton();
        }
    }
}
