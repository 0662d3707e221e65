package com.solvato.preferences;

import java.net.URL;

import solvato.MenuManager;

/**
 * Loads settings files that come with the program, such as the message file of a locale.
 */
public final class PreferencesLoader
{
    private static PreferencesLoader instance;

    public static synchronized PreferencesLoader getInstance()
    {
        if (instance == null)
        {
            instance = new PreferencesLoader();
        }
        return instance;
    }

    /** @return whether the message file could be read; the messages in use stay otherwise */
    public boolean loadI18n(URL url)
    {
        return MenuManager.getInstance().load(url);
    }
}
