package com.solvato.main.view;

import java.awt.Component;

import javax.swing.ProgressMonitor;

/**
 * Shows the progress of the shutdown of the main window; the shutdown goes on to its end
 * whatever is pressed.
 */
final class ShutdownProgressMonitor extends ProgressMonitor
{
    ShutdownProgressMonitor(Component parent, MainFrame frame, String message, String note, int min, int max)
    {
        super(parent, message, note, min, max);
    }
}
