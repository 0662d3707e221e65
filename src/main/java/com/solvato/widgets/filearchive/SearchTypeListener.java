/*
 * Reacts to a newly chosen search type: it stores the mode in the preferences, then turns the
 * filter and the highlighting on or off to match and reapplies them to the current text.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.preferences.SystemPreferences;

/** A new search type: kept as setting; filter and highlighting follow the mode and the field's text. */
final class SearchTypeListener implements ItemListener
{
    private final FileArchiveSearchPanel panel;

    SearchTypeListener(FileArchiveSearchPanel panel)
    {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // A selection change also fires DESELECTED for the old item; only the SELECTED event
        // carries the new mode.
        if (e.getStateChange() != ItemEvent.SELECTED)
            return;
        panel.mode = ((SearchTypeItem) e.getItem()).mode;
        SystemPreferences.getInstance().setFileArchiveSearchType(panel.mode);
        FileArchiveSearchPanel.resetFilter(panel, panel.mode == 1);
        if (panel.mode == 1)
            FileArchiveSearchPanel.updateFilter(panel);
        panel.setHighlighting(panel.mode == 2);
        if (panel.mode == 2)
            FileArchiveSearchPanel.updateHighlighting(panel);
    }
}
