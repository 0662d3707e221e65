package com.solvato.main.view;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Drags the activation popup: the point last moved over is where the window is held.
 */
final class PopupDragListener extends MouseMotionAdapter
{
    private final ActivationPopup popup;
    private Point grip = new Point();

    PopupDragListener(ActivationPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void mouseMoved(MouseEvent e)
    {
        grip = e.getPoint();
    }

    @Override
    public final void mouseDragged(MouseEvent e)
    {
        popup.setLocation(e.getXOnScreen() - grip.x, e.getYOnScreen() - grip.y);
    }
}
