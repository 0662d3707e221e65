package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

/**
 * Passes an ImportTask's progress to its ProgressMonitor. When the task finishes, it reloads the
 * target group.
 */
final class TaskProgressListener implements PropertyChangeListener
{
    /**
     * the owner
     */
    private SingleFileImportTask owner = null;
    /**
     * the progress monitor of the task
     */
    private ProgressMonitor monitor = null;
    /**
     * the target group of the task
     */
    private ArchiveGroup group = null;

    /**
     * CTOR
     */
    TaskProgressListener(SingleFileImportTask owner, ProgressMonitor monitor, ArchiveGroup group)
    {
        this.owner = owner;
        this.monitor = monitor;
        this.group = group;
    }

    /* 
     * Called on every change of a bound property. When the progress
     * reaches 100 or the 'task_done' event occurs the tree view is updated.
     *
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public final void propertyChange(PropertyChangeEvent evt) 
    {
        if ("progress".equals(evt.getPropertyName())) 
        {
            // The new value must be an Integer. A value of 100 triggers the reload.
            int progress = (Integer) evt.getNewValue();
            this.monitor.setProgress(progress);
            // Progress 100 and "task_done" trigger the same reload, so it can run twice for one
            // task.
            if (progress == 100) 
            {
                // show directory
                this.owner.fileArchive.loadGroupContents(this.group,false,false);
            }
        } 
        else if (evt.getPropertyName().equals("task_done"))
        {
            // show directory
        	this.owner.fileArchive.loadGroupContents(this.group,false,false);
        }
    }

}
