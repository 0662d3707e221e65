package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One tick of the popup's countdown: counts down and repaints; at zero the timer stops and the
 * close button is enabled.
 */
final class CountdownListener implements ActionListener
{
    private final ActivationPopup popup;

    CountdownListener(ActivationPopup popup)
    {
        this.popup = popup;
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (popup.countdown > 0)
        {
            popup.countdown--;
        }
        if (popup.countdown == 0)
        {
            popup.timer.stop();
            popup.closeButton.setEnabled(true);
        }
        popup.repaint();
    }
}
