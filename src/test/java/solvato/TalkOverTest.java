package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** Job 7: talk-over ducks both deck faders while the microphone is loud. */
public class TalkOverTest
{
    private static TovSettingsController tov;
    private static FaderSlider a, b;

    private static void start(double faderA, double faderB) throws Exception
    {
        Gui.grantedStart();
        tov = (TovSettingsController) PlayerModelFactory.getInstance().getMixer();
        a = MixerConsole.getInstance().getChannelA().getFader();
        b = MixerConsole.getInstance().getChannelB().getFader();
        Gui.onEdt(() -> {
            a.setValue(faderA);
            b.setValue(faderB);
        });
    }

    /** Feeds the recorder stand-in a microphone block of the given level, in percent of full scale. */
    private static void mic(double percent)
    {
        int[] samples = tov.buffer.getBuffer().array();
        synchronized (tov.buffer.getBuffer())
        {
            Arrays.fill(samples, (int) Math.round(percent * 32768 / 100));
        }
    }

    /** The talk-over key switches it on and off. */
    private static void talkOverKey() throws Exception
    {
        Gui.onEdt(() -> DeckManager.getInstance().getLeftPlayer().getActionMap().get("talkover.manual").actionPerformed(null));
    }

    private static boolean faders(double va, double vb)
    {
        return a.getValueDouble() == va && b.getValueDouble() == vb;
    }

    @Test
    public void loudMicDucksBothDecksUntilItIsQuiet() throws Exception
    {
        start(80, 60);
        MediaPlayer left = DeckManager.getInstance().getLeftPlayer().getPlayerModel();
        MediaPlayer right = DeckManager.getInstance().getRightPlayer().getPlayerModel();
        float outA = left.getVolume(), outB = right.getVolume();
        double reduced = SystemPreferences.getInstance().getTOVParamReducedValue() * 100;
        mic(90);
        talkOverKey();
        Gui.waitFor(() -> faders(reduced, reduced), "faders ducked to the reduced level");
        assertTrue(left.getVolume() < outA && right.getVolume() < outB);
        mic(0);
        Gui.waitFor(() -> faders(80, 60), "faders back");
        assertEquals(outA, left.getVolume(), 0);
        assertEquals(outB, right.getVolume(), 0);
        talkOverKey();
        assertFalse(ApplicationContext.getInstance().isTalkOver());
    }

    @Test
    public void thresholdAndReleaseFromThePreferences() throws Exception
    {
        start(90, 70);
        SystemPreferences prefs = SystemPreferences.getInstance();
        prefs.setTOVParamThreshold(0.5);
        prefs.setTOVParamReducedValue(0.2);
        prefs.setTOVParamReleaseDelay(1500);
        mic(50);
        talkOverKey();
        // a level at the threshold does not duck
        Thread.sleep(300);
        Gui.onEdt(() -> assertTrue(faders(90, 70)));
        mic(60);
        Gui.waitFor(() -> faders(20, 20), "ducked above the threshold");
        assertEquals(1500, tov.timer.getDelay());
        // quiet again: the faders come back on the next tick (up to the release delay later)
        mic(0);
        Gui.waitFor(() -> faders(90, 70), "released");
        // switching talk-over off while ducked restores the faders at once and stops listening
        mic(60);
        Gui.waitFor(() -> faders(20, 20), "ducked again");
        talkOverKey();
        Gui.onEdt(() -> assertTrue(faders(90, 70)));
        assertFalse(tov.timer.isRunning());
    }
}
