package com.solvato.widgets.filearchive;

import java.io.File;

import javax.swing.ProgressMonitor;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Adds files to a library group in the background; stops when the monitor is cancelled.
 * Progress runs from 0 to 100; fires "task_done" at the end.
 */
final class BatchImportTask extends SwingWorker<Object, Object>
{
    private final ProgressMonitor monitor;
    private final ArchiveGroup group;
    private final File[] files;

    BatchImportTask(ProgressMonitor monitor, ArchiveGroup group, File[] files)
    {
        this.monitor = monitor;
        this.group = group;
        this.files = files;
    }

    @Override
    protected Object doInBackground()
    {
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        for (int i = 0; i < files.length && !monitor.isCanceled() && !isCancelled(); i++)
        {
            final String note = files[i].getName();
            javax.swing.SwingUtilities.invokeLater(() -> monitor.setNote(note));
            if (files[i].isFile())
                db.addTrack(group, new ArchiveTrack(files[i]));
            setProgress((i + 1) * 100 / files.length);
        }
        firePropertyChange("task_done", false, true);
        return null;
    }
}
