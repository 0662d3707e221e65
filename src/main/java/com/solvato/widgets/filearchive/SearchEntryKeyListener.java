package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Typing in the search field restarts the idle timer and updates filter or highlighting at once. */
final class SearchEntryKeyListener extends KeyAdapter
{
    private final FileArchiveSearchPanel panel;

    SearchEntryKeyListener(FileArchiveSearchPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        panel.restartTimer.restart();
        if (panel.mode == 1)
            FileArchiveSearchPanel.updateFilter(panel);
        else if (panel.mode == 2)
            FileArchiveSearchPanel.updateHighlighting(panel);
    }
}
