package com.solvato.main.view;

import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window events of the main window: closing it quits the program as the quit action does, and
 * the window keeps the skin's size.
 */
final class MainFrameListener extends WindowAdapter implements ComponentListener
{
    private final MainFrame frame;

    MainFrameListener(MainFrame frame)
    {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent event)
    {
        frame.quit(false);
    }

    public void componentResized(ComponentEvent event)
    {
        if (frame.size != null && !frame.isFullscreen() && !frame.getSize().equals(frame.size)
            && (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0)
        {
            frame.setSize(frame.size);
        }
    }

    public void componentMoved(ComponentEvent event)
    {
    }

    public void componentShown(ComponentEvent event)
    {
    }

    public void componentHidden(ComponentEvent event)
    {
    }
}
