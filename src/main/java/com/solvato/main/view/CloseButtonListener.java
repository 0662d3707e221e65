package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the activation popup and gives the main window back to the user.
 */
final class CloseButtonListener implements ActionListener
{
    private final ActivationPopup popup;

    CloseButtonListener(ActivationPopup popup)
    {
        this.popup = popup;
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (popup.timer != null)
        {
            popup.timer.stop();
        }
        popup.setVisible(false);
        MainFrame.getInstance().setEnabled(true);
        MainFrame.getInstance().toFront();
    }
}
