package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

/**
 * Shows a library import's progress in its monitor; when the import is done, closes the monitor
 * and refreshes the library panel.
 */
final class ImportProgressListener implements PropertyChangeListener
{
    private final FileArchivePanel panel;
    private final ProgressMonitor monitor;

    ImportProgressListener(FileArchivePanel panel, ProgressMonitor monitor)
    {
        this.panel = panel;
        this.monitor = monitor;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        if ("progress".equals(e.getPropertyName()))
            monitor.setProgress(((Integer) e.getNewValue()).intValue());
        else if ("task_done".equals(e.getPropertyName()))
        {
            monitor.close();
            panel.refresh();
        }
    }
}
