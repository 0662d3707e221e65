package com.solvato.main.view;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the move cursor while the activation popup is held for dragging (PopupDragListener moves
 * it).
 */
final class PopupMouseListener extends MouseAdapter
{
    private final ActivationPopup popup;

    PopupMouseListener(ActivationPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        popup.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
        popup.setCursor(Cursor.getDefaultCursor());
    }
}
