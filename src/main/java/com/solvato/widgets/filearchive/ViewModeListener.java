/*
 * Swaps the view of the group tree's scroll viewport as the view mode changes: EXPLORER shows a
 * folder tree, and any other item shows the group tree again.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JViewport;

import solvato.FolderTree;

/** The view combo: FILEARCHIVE shows the group tree, EXPLORER the folder tree in its place. */
final class ViewModeListener implements ItemListener
{
    private final FileArchivePanel panel;
    private JViewport viewport;
    private FolderTree folders;

    ViewModeListener(FileArchivePanel panel)
    {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() != ItemEvent.SELECTED)
            return;
        // The viewport is cached on the first selection, while the group tree still sits in it;
        // after a swap the tree's parent is no longer the viewport.
        if (viewport == null)
            viewport = (JViewport) panel.getTree().getParent();
        if ("EXPLORER".equals(e.getItem()))
        {
            // The folder tree is built once and reused on later switches.
            if (folders == null)
                folders = new FolderTree(panel);
            viewport.setView(folders);
        }
        else
            viewport.setView(panel.getTree());
    }
}
