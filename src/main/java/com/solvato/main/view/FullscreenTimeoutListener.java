package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Closes the fullscreen confirmation when the user has not answered in time, which leaves
 * fullscreen mode.
 */
final class FullscreenTimeoutListener implements ActionListener
{
    private final MainFrame frame;

    private final JDialog[] dialog;

    FullscreenTimeoutListener(MainFrame frame, JDialog[] dialog)
    {
        this.frame = frame;
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        if (dialog[0] != null)
        {
            frame.logger.info("No answer to the fullscreen confirmation");
            dialog[0].setVisible(false);
        }
    }
}
