package com.solvato.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Moves the window holding the given component while the mouse is dragged on the component.
 * Register it both as mouse listener and as mouse motion listener.
 */
public final class MouseDragHandler extends MouseAdapter
{
    private Component component;
    /** Screen position of the last press or drag event; null while no drag runs. */
    private Point lastPoint;

    public MouseDragHandler(Component component)
    {
        this.component = component;
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        lastPoint = e.getLocationOnScreen();
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
        lastPoint = null;
    }

    @Override
    public final void mouseDragged(MouseEvent e)
    {
        Window window = SwingUtilities.getWindowAncestor(component);
        if (window == null || lastPoint == null)
            return;
        Point p = e.getLocationOnScreen();
        window.setLocation(window.getX() + p.x - lastPoint.x, window.getY() + p.y - lastPoint.y);
        lastPoint = p;
    }
}
