package com.solvato.widgets.filearchive;

import java.awt.Component;

import javax.swing.ProgressMonitor;

/**
 * Progress monitor of a library import; cancelling it also refreshes the library panel, so the
 * files added up to then show.
 */
final class CancellableProgressMonitor extends ProgressMonitor
{
    private final FileArchivePanel panel;
    private boolean refreshed;

    CancellableProgressMonitor(FileArchivePanel panel, Component parent, String message, String note, int min, int max)
    {
        super(parent, message, note, min, max);
        this.panel = panel;
    }

    @Override
    public boolean isCanceled()
    {
        boolean canceled = super.isCanceled();
        if (canceled && !refreshed)
        {
            refreshed = true;
            javax.swing.SwingUtilities.invokeLater(() -> panel.refresh());
        }
        return canceled;
    }
}
