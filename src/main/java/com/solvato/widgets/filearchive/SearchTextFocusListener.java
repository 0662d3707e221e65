package com.solvato.widgets.filearchive;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Focusing the search field selects its text, so typing replaces it. */
final class SearchTextFocusListener extends FocusAdapter
{
    private final FileArchiveSearchPanel panel;

    SearchTextFocusListener(FileArchiveSearchPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        panel.searchField.selectAll();
    }
}
