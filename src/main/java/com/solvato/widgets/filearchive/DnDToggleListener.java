package com.solvato.widgets.filearchive;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.preferences.SystemPreferences;

/** The tree's lock box: locked, groups can't be dragged in the tree; the choice is kept. */
final class DnDToggleListener implements ItemListener
{
    private final FileArchivePanel panel;

    DnDToggleListener(FileArchivePanel panel)
    {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        boolean locked = e.getStateChange() == ItemEvent.SELECTED;
        SystemPreferences.getInstance().fa_setDisableDnDInFATree(locked);
        panel.getTree().setDragEnabled(!locked);
    }
}
