package com.solvato.main.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import solvato.CuePanel;
import solvato.PlayerStateEvent;
import solvato.ScreenListener;
import solvato.SoundPlayerPanel;

/**
 * The one registry of the deck state listeners: events posted here reach every registered
 * {@link ScreenListener} on the event thread, in the order of registration.
 */
public final class PlayerStateNotifier
{
    private static PlayerStateNotifier instance;

    private final List<ScreenListener> listeners = new CopyOnWriteArrayList<ScreenListener>();

    private PlayerStateNotifier()
    {
    }

    public static synchronized PlayerStateNotifier getInstance()
    {
        if (instance == null)
            instance = new PlayerStateNotifier();
        return instance;
    }

    /**
     * @return the hot cue panel of the deck, which shows the deck's stored cue points
     */
    public static CuePanel forPlayer(SoundPlayerPanel player)
    {
        return player.getCuePanel();
    }

    public void addListener(ScreenListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(ScreenListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Delivers the event to all listeners; from another thread it is handed to the event thread.
     */
    public void post(final PlayerStateEvent event)
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    post(event);
                }
            });
            return;
        }
        for (ScreenListener l : listeners)
            l.playerStateChanged(event);
    }
}
