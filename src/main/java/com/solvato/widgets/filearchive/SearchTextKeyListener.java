package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the search field starts the search; Escape clears the text, the filter and the highlight. */
final class SearchTextKeyListener extends KeyAdapter
{
    private final FileArchiveSearchPanel panel;

    SearchTextKeyListener(FileArchiveSearchPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            panel.searchButton.doClick();
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            panel.searchField.setText("");
            FileArchiveSearchPanel.resetFilter(panel, false);
            FileArchiveSearchPanel.updateHighlighting(panel);
        }
    }
}
