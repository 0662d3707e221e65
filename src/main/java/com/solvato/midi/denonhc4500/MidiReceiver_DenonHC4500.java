package com.solvato.midi.denonhc4500;

import com.solvato.main.view.PlayerStateNotifier;

import solvato.DeckManager;
import solvato.OverridableAction;
import solvato.PlayerEvent;
import solvato.PlayerMidiReceiver;
import solvato.ScreenListener;
import solvato.SoundPlayerPanel;

/**
 * Receiver of the Denon HC4500: player actions from {@link MidiInputMap_DenonHC4500}, plus the
 * time mode button, which switches the display's time mode. Each deck's display on the controller
 * ({@link LCD_HC}) shows the track loaded into the deck.
 */
public class MidiReceiver_DenonHC4500 extends PlayerMidiReceiver
{
    public static final String KEY = "denon_hc4500";

    /** A track loaded into a deck (event 0) goes onto the deck's display. */
    private static final ScreenListener DISPLAY = e -> {
        if (e.getType() == 0)
            showTrack(e.getPlayer());
    };

    public MidiReceiver_DenonHC4500()
    {
        super(new MidiInputMap_DenonHC4500(KEY));
        getActionMap().put(Denon_MidiActions.ACTION_SP_TIME_MODE, new OverridableAction()
        {
            @Override
            public void actionPerformed(PlayerEvent event, int deck)
            {
                if (event == null || !event.isReleased())
                {
                    MidiPreferences_DenonHC4500 prefs = MidiPreferences_DenonHC4500.getInstance();
                    prefs.setTimeMode(prefs.getTimeMode() == 0 ? 1 : 0);
                }
            }
        });
        PlayerStateNotifier.getInstance().addListener(DISPLAY);
    }

    /** Shows the tracks of both decks on the controller's displays (once its output is connected). */
    public void showTracks()
    {
        showTrack(DeckManager.getInstance().getLeftPlayer());
        showTrack(DeckManager.getInstance().getRightPlayer());
    }

    /** The deck's display shows the name of its track (artist - title), and is cleared while it has none. */
    static void showTrack(SoundPlayerPanel deck)
    {
        if (deck.getCurrentFile() == null)
            LCD_HC.getInstance().clearText(deck.getPlayerId());
        else
            LCD_HC.getInstance().setLCDText(deck.getPlayerId(), deck.getCurrentFile().getDisplayName());
    }
}
