package com.solvato.main.view;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the move cursor while the splash window is held for dragging (MouseMotionHandler moves it).
 */
final class MouseHandler extends MouseAdapter
{
    private final SplashScreen splash;

    MouseHandler(SplashScreen splash)
    {
        this.splash = splash;
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        splash.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
        splash.setCursor(Cursor.getDefaultCursor());
    }
}
