package com.solvato.midi.denonhc4500;

import java.util.Arrays;

import com.solvato.main.view.PlayerStateNotifier;

import solvato.DeckManager;
import solvato.MediaPlayer;
import solvato.OverridableAction;
import solvato.PlayerEvent;
import solvato.PlayerMidiReceiver;
import solvato.ScreenListener;
import solvato.SoundPlayerPanel;

/**
 * Receiver of the Denon HC4500: player actions from {@link MidiInputMap_DenonHC4500}, plus the
 * time mode button, which switches the display's time mode. Each deck's display on the controller
 * ({@link LCD_HC}) shows the track loaded into the deck, its number and its time.
 */
public class MidiReceiver_DenonHC4500 extends PlayerMidiReceiver
{
    public static final String KEY = "denon_hc4500";

    /** A track loaded into a deck (event 0) goes onto the deck's display. */
    private static final ScreenListener DISPLAY = e -> {
        if (e.getType() == 0)
            showTrack(e.getPlayer());
    };

    /** The second each deck's display shows (index: deck id), -1 when it is to be sent anew. */
    private static final long[] shownSecond = { -1, -1, -1 };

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
                    showTimes();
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

    /** Both decks' displays show their time again. */
    static void showTimes()
    {
        Arrays.fill(shownSecond, -1);
        showTime(DeckManager.getInstance().getLeftPlayer());
        showTime(DeckManager.getInstance().getRightPlayer());
    }

    /**
     * While the controller's output is connected, the deck's display shows the elapsed time (time
     * mode 0) or the remaining time (1), sent when the second shown changes.
     */
    public static void showTime(SoundPlayerPanel deck)
    {
        if (LCD_HC.getInstance().getReceiver() == null)
            return;
        MediaPlayer player = deck.getPlayerModel();
        long time = MidiPreferences_DenonHC4500.getInstance().getTimeMode() == 0 ? player.getPosition()
            : Math.max(0L, player.getLength() - player.getPosition());
        if (time / 1000 != shownSecond[deck.getPlayerId()])
        {
            shownSecond[deck.getPlayerId()] = time / 1000;
            LCD_HC.getInstance().setTime(deck.getPlayerId(), time);
        }
    }

    /** The deck's display shows the name (artist - title), number and time of its track; the name is cleared while it has none. */
    static void showTrack(SoundPlayerPanel deck)
    {
        if (deck.getCurrentFile() == null)
            LCD_HC.getInstance().clearText(deck.getPlayerId());
        else
        {
            LCD_HC.getInstance().setLCDText(deck.getPlayerId(), deck.getCurrentFile().getDisplayName());
            LCD_HC.getInstance().setLCDTrack(deck.getPlayerId(), deck.getTimeLabels().getTrackNumber());
        }
        shownSecond[deck.getPlayerId()] = -1;
        showTime(deck);
    }
}
