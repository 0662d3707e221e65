package com.solvato.widgets.filearchive;

/** Runs a library search off the event thread; the panel shows the results. */
final class SearchRunnable implements Runnable
{
    private final FileArchivePanel panel;
    private final SearchQuery query;

    SearchRunnable(FileArchivePanel panel, SearchQuery query)
    {
        this.panel = panel;
        this.query = query;
    }

    public void run()
    {
        panel.search(query, false);
    }
}
