package com.solvato.widgets.filearchive;

/** Runs a library search off the event thread; the panel shows the results. */
final class RefreshRunnable implements Runnable
{
    private final FileArchivePanel panel;
    private final FileArchiveEntry query;

    RefreshRunnable(FileArchivePanel panel, FileArchiveEntry query)
    {
        this.panel = panel;
        this.query = query;
    }

    public void run()
    {
        panel.search(query, false);
    }
}
