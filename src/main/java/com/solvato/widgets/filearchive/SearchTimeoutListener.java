package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** After 15 s without typing the search field hands the focus back to the table (and its keys). */
final class SearchTimeoutListener implements ActionListener
{
    private final FileArchiveSearchPanel panel;

    SearchTimeoutListener(FileArchiveSearchPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (panel.searchField.isFocusOwner())
            panel.archive.getTable().requestFocusInWindow();
    }
}
