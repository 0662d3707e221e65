package com.solvato.main.view;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Drags the undecorated splash window: the point last moved over is where the window is held.
 */
final class MouseMotionHandler extends MouseMotionAdapter
{
    private final SplashScreen splash;
    private Point grip = new Point();

    MouseMotionHandler(SplashScreen splash)
    {
        this.splash = splash;
    }

    @Override
    public final void mouseMoved(MouseEvent e)
    {
        grip = e.getPoint();
    }

    @Override
    public final void mouseDragged(MouseEvent e)
    {
        splash.getFrame().setLocation(e.getXOnScreen() - grip.x, e.getYOnScreen() - grip.y);
    }
}
