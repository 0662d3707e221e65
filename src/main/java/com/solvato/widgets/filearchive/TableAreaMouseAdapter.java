package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Clicks in the table area below the rows: the popup trigger opens the table menu, a left click clears the selection. */
final class TableAreaMouseAdapter extends MouseAdapter
{
    private final FileArchivePanel panel;

    TableAreaMouseAdapter(FileArchivePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if (!panel.showPopupMenu(e) && SwingUtilities.isLeftMouseButton(e))
            panel.getTable().clearSelection();
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        panel.showPopupMenu(e);
    }
}
