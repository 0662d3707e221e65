package com.solvato.preferences;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import javax.swing.event.EventListenerList;

/**
 * Base of the preference classes: one java.util.prefs node below the user root. Listeners are
 * told of every change synchronously, on the thread that made it.
 */
public abstract class UMPreferences implements PreferenceChangeListener
{
    protected final Preferences node;

    /** The same node, under the name the device preferences use. */
    protected final Preferences preferences;

    private final EventListenerList listeners = new EventListenerList();

    protected Logger logger = Logger.getLogger(getClass().getName());

    protected UMPreferences(String nodeName)
    {
        this.node = Preferences.userRoot().node(nodeName);
        this.preferences = node;
    }

    /** A node named after the class; its defaults are written when it holds fewer keys than expected. */
    protected UMPreferences()
    {
        this.node = Preferences.userRoot().node("solvato/" + getClass().getSimpleName().toLowerCase());
        this.preferences = node;
        try
        {
            if (node.keys().length < getKeyCount())
            {
                createDefaultPreferences();
            }
        }
        catch (BackingStoreException e)
        {
            logger.log(Level.WARNING, "Couldn't read preferences", e);
        }
    }

    /** @return how many keys a complete node holds */
    protected int getKeyCount()
    {
        return 0;
    }

    /** Writes the default values into the node. */
    protected void createDefaultPreferences()
    {
    }

    /** Subclasses that follow other preferences override this. */
    public void preferenceChange(PreferenceChangeEvent event)
    {
    }

    /** Tells the listeners that the node has changed as a whole. */
    public final void preferencesChanged()
    {
        fireChange(null, null);
    }

    public final void addPreferencesChangeListener(PreferenceChangeListener listener)
    {
        listeners.add(PreferenceChangeListener.class, listener);
    }

    public final void removePreferencesChangeListener(PreferenceChangeListener listener)
    {
        listeners.remove(PreferenceChangeListener.class, listener);
    }

    protected final void fireChange(String key, String newValue)
    {
        PreferenceChangeEvent event = new PreferenceChangeEvent(node, key, newValue);
        for (PreferenceChangeListener listener : listeners.getListeners(PreferenceChangeListener.class))
        {
            listener.preferenceChange(event);
        }
    }

    protected final String get(String key, String def)
    {
        return node.get(key, def);
    }

    protected final void put(String key, String value)
    {
        String old = node.get(key, null);
        node.put(key, value);
        if (old == null || !old.equals(value))
        {
            fireChange(key, value);
        }
    }

    protected final int getInt(String key, int def)
    {
        return node.getInt(key, def);
    }

    protected final void putInt(String key, int value)
    {
        put(key, String.valueOf(value));
    }

    protected final boolean getBoolean(String key, boolean def)
    {
        return node.getBoolean(key, def);
    }

    protected final void putBoolean(String key, boolean value)
    {
        put(key, String.valueOf(value));
    }

    protected final double getDouble(String key, double def)
    {
        return node.getDouble(key, def);
    }

    protected final void putDouble(String key, double value)
    {
        put(key, String.valueOf(value));
    }

    /** Writes the node to its backing store. */
    public final void flush()
    {
        try
        {
            node.flush();
        }
        catch (BackingStoreException e)
        {
            logger.log(Level.WARNING, "Couldn't save preferences", e);
        }
    }
}
