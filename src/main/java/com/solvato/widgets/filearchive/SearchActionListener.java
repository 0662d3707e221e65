/*
 * Sends the search button to the panel's mode: mode 1 reapplies the filter, mode 2 the
 * highlighting, and any other mode starts a library search on a new thread.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The search button: searches the library (mode 0), or applies the text as filter or highlight. */
final class SearchActionListener implements ActionListener
{
    private final FileArchiveSearchPanel panel;

    SearchActionListener(FileArchiveSearchPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only the search branch uses the trimmed text, so a blank field starts no search thread.
        String text = panel.searchField.getText().trim();
        if (panel.mode == 1)
            FileArchiveSearchPanel.updateFilter(panel);
        else if (panel.mode == 2)
            FileArchiveSearchPanel.updateHighlighting(panel);
        else if (text.length() > 0)
            new Thread(new SearchRunnable(panel.archive, new SearchQuery(text))).start();
    }
}
