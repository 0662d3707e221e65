/*
 * Exercises the mixer console against the deck models' volumes and effect maps. find searches a
 * component tree depth first for the first instance of a type, mouse dispatches a synthetic
 * button-1 event at a point, and model reads deck 0 or 1's MediaPlayer from the player model
 * factory. The @BeforeClass step sets a fading start time of 2.0, a fading duration of 0.5 and
 * volume normalization before any test starts the window; the tests then move faders, drag the
 * curve, run automix and set gain, pan and EQ.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** The mixer jobs, through the mixer console the main window shows. */
public class MixerTest
{
    static <T> T find(Container root, Class<T> type)
    {
        // Pre-order, depth first: a child is tested and then searched inside before its next
        // sibling; null if nothing matches.
        for (Component c : root.getComponents())
        {
            if (type.isInstance(c))
                return type.cast(c);
            T inner = c instanceof Container ? find((Container) c, type) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    static void mouse(Component c, int id, int x, int y) throws Exception
    {
        // One click of button 1 with no popup trigger, at x and y relative to c, dispatched on the
        // event thread.
        Gui.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    static MediaPlayer model(int deck)
    {
        return (MediaPlayer) PlayerModelFactory.getInstance().getModels().get(deck);
    }

    @BeforeClass
    public static void settings() throws Exception
    {
        Gui.onEdt(() -> { }); // the test's own user folder and settings first
        SystemPreferences prefs = SystemPreferences.getInstance();
        prefs.setFadingStartTime(2.0);
        prefs.setFadingDuration(0.5);
        prefs.setVolumeNormalization(true);
    }

    @Test
    public void fadersCrossfaderCurveAndResetSetTheDeckOutputs() throws Exception
    {
        Gui.grantedStart();
        MixerConsole mixer = MixerConsole.getInstance();
        Crossfader crossfader = mixer.getCrossfader();
        Gui.onEdt(() -> {
            crossfader.setValue(100);
            mixer.getChannelA().getFader().setValue(50.0);
        });
        assertEquals(20, model(0).getVolume(), 0); // 50 % fader times 40 % at the centre
        // Deck B's fader is untouched, so it gets the plain 40 % of the centre.
        assertEquals(40, model(1).getVolume(), 0);
        Gui.onEdt(() -> crossfader.setValue(0));
        // Crossfader 0 is fully left: deck A gets 80 % times its 50 % fader = 40, and deck B gets
        // 0.
        assertEquals(40, model(0).getVolume(), 0);
        assertEquals(0, model(1).getVolume(), 0);

        // drag the start of deck A's curve from the left edge to the middle: full level up to there
        CurveEditor curve = find(mixer, CurveEditor.class);
        // Dragging from (5,5) to (55,5) moves the curve's start point to the middle, so deck A is
        // at full level: 100 % times its 50 % fader = 50.
        mouse(curve, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(curve, MouseEvent.MOUSE_DRAGGED, 55, 5);
        mouse(curve, MouseEvent.MOUSE_RELEASED, 55, 5);
        assertEquals(50, model(0).getVolume(), 0);

        Gui.onEdt(() -> ApplicationContext.getInstance().getAutoMixer().crossfade());
        Gui.onEdt(() -> find(mixer, CrossfadeResetButton.class).doClick());
        assertFalse(ApplicationContext.getInstance().getAutoMixer().isCrossfading());
        // The reset stops the running crossfade and puts the crossfader back at the centre, 100.
        assertEquals(100, crossfader.getValue());
        // a button made as the single (not dual) variant leaves the crossfader where it is
        Gui.onEdt(() -> {
            crossfader.setValue(30);
            new CrossfadeResetButton(false).actionPerformed(null);
        });
        assertEquals(30, crossfader.getValue());
    }

    @Test
    public void automixFadesTheDeckInCrossfadesOnTimeAndFadesOut() throws Exception
    {
        Gui.grantedStart();
        SoundPlayerPanel left = DeckManager.getInstance().getLeftPlayer();
        SoundPlayerPanel right = DeckManager.getInstance().getRightPlayer();
        for (SoundPlayerPanel deck : new SoundPlayerPanel[] {left, right})
            assertEquals(Boolean.TRUE, deck.startFileLoad(new TrackInfo(TestAudio.wav("t" + deck.getPlayerId(), 10))).get());
        Thread.sleep(200);
        Gui.onEdt(() -> { }); // the loads' last steps on the event thread
        Crossfader crossfader = MixerConsole.getInstance().getCrossfader();
        Gui.onEdt(() -> {
            crossfader.setValue(0);
            ApplicationContext.getInstance().setAutoMix(true);
            left.getPlayButton().doClick();
        });
        Thread.sleep(500);
        assertTrue(model(0).getVolume() < 40); // rising towards 80 in 2.5 s
        Gui.waitFor(() -> left.getPlayButton().isSelected() && model(0).getVolume() == 80, "faded in");
        Gui.waitFor(() -> right.getPlayButton().isSelected(), "deck B started 2 s before A's end");
        // 200 is fully right: deck B alone at 80 and deck A stopped.
        Gui.waitFor(() -> crossfader.getValue() == 200 && !left.getPlayButton().isSelected(), "crossfaded to B, A stopped");
        assertEquals(0, model(0).getVolume(), 0);
        assertEquals(80, model(1).getVolume(), 0);

        Gui.onEdt(() -> right.getPlayButton().doClick());
        Gui.waitFor(() -> model(1).getVolume() < 60, "fading out");
        assertTrue(right.getPlayButton().isSelected());
        Gui.waitFor(() -> !right.getPlayButton().isSelected(), "faded out and stopped");
        assertEquals(80, model(1).getVolume(), 0);

        // automix off stops a running crossfade where it is
        Gui.onEdt(() -> ApplicationContext.getInstance().getAutoMixer().crossfade());
        Gui.waitFor(() -> crossfader.getValue() < 200, "crossfade under way");
        Gui.onEdt(() -> ApplicationContext.getInstance().setAutoMix(false));
        int at = crossfader.getValue();
        Thread.sleep(200);
        // at must lie strictly between 0 and 200 and must not move in the next 200 ms.
        assertTrue(at > 0 && at < 200);
        assertEquals(at, crossfader.getValue());
    }

    @Test
    public void gainPanEqAndKillsReachTheDeckModel() throws Exception
    {
        Gui.grantedStart();
        SoundPlayerPanel deck = DeckManager.getInstance().getLeftPlayer();
        MixerChannel channel = MixerConsole.getInstance().getChannelA();
        Map<?, ?> effects = (Map<?, ?>) DeckTest.field(deck.getPlayerModel(), "effects");
        Map<?, ?> settings = (Map<?, ?>) DeckTest.field(deck.getPlayerModel(), "settings");
        TrackInfo track = new TrackInfo(TestAudio.wav("loud", 1));
        assertEquals(Boolean.TRUE, deck.startFileLoad(track).get());
        Gui.onEdt(() -> { });
        int replayGain = Math.round((float) (Math.pow(10, track.getReplayGain() / 20) * 100));
        assertEquals(replayGain * 50, effects.get("preamp"));

        Gui.onEdt(() -> {
            channel.getGainSlider().setValue(150);
            channel.getPanKnob().setValue(40);
            channel.getEqLowSlider().setValue(120);
            channel.getEqMidSlider().setValue(80);
            channel.getEqHighSlider().setValue(60);
        });
        // Each of these is the slider value times 50: gain 150 gives 7500, pan 40 gives 2000.0,
        // and EQ 120, 80 and 60 give 6000, 4000 and 3000.
        assertEquals(7500, effects.get("preamp"));
        assertEquals(2000.0, settings.get("balance"));
        assertEquals(6000, effects.get("bass"));
        assertEquals(4000, effects.get("mid"));
        assertEquals(3000, effects.get("high"));
        for (String band : new String[] {"low", "mid", "high"})
        {
            // The action names use low while the effects map stores that band as bass.
            String key = band.equals("low") ? "bass" : band;
            Object before = effects.get(key);
            // Kill on sets the band to 0; kill off must restore exactly the value it had before.
            Gui.onEdt(() -> deck.getActionMap().get("p1_eq_" + band + "_kill_on").actionPerformed(null));
            assertEquals(0, effects.get(key));
            Gui.onEdt(() -> deck.getActionMap().get("p1_eq_" + band + "_kill_off").actionPerformed(null));
            assertEquals(before, effects.get(key));
        }

        // the channel's view toggle: normal view hides the knobs, extended view shows them again
        AbstractButton view = find(channel, ViewToggleButton.class);
        assertEquals("Ext", view.getText());
        Gui.onEdt(view::doClick);
        assertFalse(channel.getGainSlider().isShowing());
        Gui.onEdt(view::doClick);
        assertTrue(channel.getGainSlider().isShowing());
    }
}
