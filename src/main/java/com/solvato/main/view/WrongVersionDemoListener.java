package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import solvato.MultifireButton;

/**
 * Demo edition button of the wrong version dialog: records choice 1 and closes the option pane.
 */
final class WrongVersionDemoListener implements ActionListener
{
    private final SplashScreen splash;
    private final int[] selected;
    private final MultifireButton button;

    WrongVersionDemoListener(SplashScreen splash, int[] selected, MultifireButton button)
    {
        this.splash = splash;
        this.selected = selected;
        this.button = button;
    }

    public final void actionPerformed(ActionEvent e)
    {
        selected[0] = 1;
        splash.logger.info("wrong version: Demo edition chosen");
        // Setting the pane's value closes the dialog that showOptionDialog opened.
        JOptionPane pane = (JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, button);
        if (pane != null)
        {
            pane.setValue(button);
        }
    }
}
