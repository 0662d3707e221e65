/*
 * Forwards each progress value the shutdown worker publishes to its progress monitor and logs it
 * at fine level; ShutdownWorker reports 20, 40, 60, 80 and 100.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

/**
 * Hands the progress of the shutdown worker on to its monitor.
 */
final class ShutdownProgressListener implements PropertyChangeListener
{
    private final MainFrame frame;

    private final ProgressMonitor monitor;

    ShutdownProgressListener(MainFrame frame, ProgressMonitor monitor)
    {
        this.frame = frame;
        this.monitor = monitor;
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        // Other property events, such as the worker's state changes, are ignored; progress values
        // arrive as Integer.
        if ("progress".equals(event.getPropertyName()))
        {
            int progress = ((Integer) event.getNewValue()).intValue();
            monitor.setProgress(progress);
            frame.logger.fine("Shutdown " + progress + "%");
        }
    }
}
