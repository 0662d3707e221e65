package com.solvato.widgets.master;

import java.util.logging.Logger;

/**
 * Manages the master widget, which the licence may grant (feature 9); activate makes it
 * available to the view that shows it.
 */
public final class MasterWidgetManager
{
    private static MasterWidgetManager instance;

    public static synchronized MasterWidgetManager getInstance()
    {
        if (instance == null)
        {
            instance = new MasterWidgetManager();
        }
        return instance;
    }

    private MasterWidgetManager()
    {
    }

    public void activate()
    {
        Logger.getLogger(getClass().getName()).info("Master widget activated");
    }
}
