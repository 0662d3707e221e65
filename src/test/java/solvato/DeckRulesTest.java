/*
 * Loads short WAVs into the right deck and checks three rules. These are how cue and remaining
 * times are formatted, when updateProgress reports the end with and without a silence end, and how
 * pause acts as cue on a playing deck and on a stopped one.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** The rules the deck jobs rest on: time formats, end detection, cue. */
public class DeckRulesTest
{
    private static SoundPlayerPanel loaded(String name, int seconds) throws Exception
    {
        Gui.grantedStart();
        SoundPlayerPanel deck = DeckManager.getInstance().getRightPlayer();
        // The load must report Boolean.TRUE; the empty event-thread task then runs after whatever
        // the load queued there.
        assertEquals(Boolean.TRUE, deck.startFileLoad(new TrackInfo(TestAudio.wav(name, seconds))).get());
        Gui.onEdt(() -> { });
        return deck;
    }

    @Test
    public void timesShowMinutesSecondsAndHundredths() throws Exception
    {
        SoundPlayerPanel deck = loaded("Long", 70);
        Gui.onEdt(() -> deck.loadCuePoint(65430));
        // 65430 ms shows as 01:05:43 in minutes, seconds and hundredths; the remainder of 70000
        // ms, 4570 ms, shows as -00:04:57.
        assertEquals(" 01:05:43", DeckTest.field(deck.getTimeLabels(), "totalText"));
        assertEquals("-00:04:57", DeckTest.field(deck.getTimeLabels(), "elapsedText"));
        Gui.onEdt(() -> deck.saveCuePoint(0));
        Gui.onEdt(() -> { });
        CuePointSlider bar = deck.getProgressGauge();
        // The cue's x position on the bar is worked out in long arithmetic; hovering there shows
        // slot 0 as CuePoint 1.
        int x = (int) (bar.getWidth() * 65430L / 70000);
        Gui.onEdt(() -> bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, x, 2, 0, false)));
        assertEquals("CuePoint 1: 01:05:43", bar.getToolTipText());
    }

    @Test
    public void theEndComesTwoHundredMillisecondsEarlyAtTheLengthOrTheSilenceEnd() throws Exception
    {
        SoundPlayerPanel deck = loaded("End", 3);
        // useSilenceDetection is private, so reflection switches it on for this deck.
        java.lang.reflect.Field gate = SoundPlayerPanel.class.getDeclaredField("useSilenceDetection");
        gate.setAccessible(true);
        gate.set(deck, true);
        boolean[] ended = new boolean[4];
        // A silence end of -1 leaves only the track length: 2800 is 200 ms before the 3000 ms end
        // and counts as ended, while 0 does not.
        deck.getCurrentFile().setSilenceEnd(-1);
        Gui.onEdt(() -> {
            deck.getPlayerModel().seekTo(0);
            ended[0] = deck.updateProgress(false);
            deck.getPlayerModel().seekTo(2800);
            ended[1] = deck.updateProgress(false);
            // With the silence end at 2000, 1750 is not yet within 200 ms of it, but 1800 is.
            deck.getCurrentFile().setSilenceEnd(2000);
            deck.getPlayerModel().seekTo(1750);
            ended[2] = deck.updateProgress(false);
            deck.getPlayerModel().seekTo(1800);
            ended[3] = deck.updateProgress(false);
        });
        assertFalse(ended[0]);
        assertTrue(ended[1]);
        assertFalse(ended[2]);
        assertTrue(ended[3]);
    }

    @Test
    public void firstCueStopsWhereItIsSecondRewindsPlayStartsAnew() throws Exception
    {
        SoundPlayerPanel deck = loaded("Cue", 3);
        MediaPlayer model = deck.getPlayerModel();
        long[] at = new long[3];
        Gui.onEdt(() -> {
            deck.play(false);
            model.seekTo(1500);
            deck.pause(false);
            at[0] = model.getPosition();
            // A second pause while stopped rewinds to 0; after playing from 1000, a pause stops
            // within 300 ms of 1000 again.
            deck.pause(false);
            at[1] = model.getPosition();
            model.seekTo(1000);
            deck.play(false);
            deck.pause(false);
            at[2] = model.getPosition();
        });
        assertEquals(1500, at[0], 300);
        assertEquals(0, at[1]);
        assertEquals(1000, at[2], 300);
    }
}
