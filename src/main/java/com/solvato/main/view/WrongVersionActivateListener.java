package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import solvato.MultifireButton;

/**
 * Activate button of the wrong version dialog: records choice 2 and closes the option pane.
 */
final class WrongVersionActivateListener implements ActionListener
{
    private final SplashScreen splash;
    private final int[] selected;
    private final MultifireButton button;

    WrongVersionActivateListener(SplashScreen splash, int[] selected, MultifireButton button)
    {
        this.splash = splash;
        this.selected = selected;
        this.button = button;
    }

    public final void actionPerformed(ActionEvent e)
    {
        selected[0] = 2;
        splash.logger.info("wrong version: Activate chosen");
        // Setting the pane's value closes the dialog that showOptionDialog opened.
        JOptionPane pane = (JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, button);
        if (pane != null)
        {
            pane.setValue(button);
        }
    }
}
