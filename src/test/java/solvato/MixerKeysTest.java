/*
 * Checks that mixer and sampler actions answer to key strokes, to direct runs and to a MIDI
 * control change. A two-entry key map is written to a properties file and imported before the
 * window starts, so the crossfader keys are bound; press looks up a name's key stroke and feeds a
 * synthetic KEY_PRESSED to the deck through Swing's key bindings, while run calls an action on the
 * event thread with a null event. Sampler and effect actions are built by hand, and a
 * PlayerMidiReceiver with a one-entry map carries the effect on/off message.
 */
package solvato;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import javax.sound.midi.ShortMessage;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** Job 8: the keys and MIDI events of the mixer and sampler actions reach them. */
public class MixerKeysTest
{
    private static void press(SoundPlayerPanel deck, String name) throws Exception
    {
        KeyStroke k = FocusKeyManager.getInstance().getKeyStroke(name);
        // The event carries the stroke's modifiers and key code with no character, and
        // processKeyBindings resolves it through the deck's input and action maps.
        Gui.onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(deck, KeyEvent.KEY_PRESSED, 0, k.getModifiers(), k.getKeyCode(), KeyEvent.CHAR_UNDEFINED)));
    }

    private static void run(Action action) throws Exception
    {
        Gui.onEdt(() -> action.actionPerformed(null));
    }

    @Test
    public void mixerAndSamplerKeysAndMidiReachTheirControls() throws Exception
    {
        Gui.catchExit();
        Properties map = new Properties();
        map.setProperty("crossfader_right", "alt RIGHT");
        map.setProperty("crossfader_move2left", "alt HOME");
        File keys = SamplerTest.home("keys.ufa");
        try (FileWriter w = new FileWriter(keys))
        {
            map.store(w, null);
        }
        // The key map is imported before grantedStart starts the window.
        FocusKeyManager.getInstance().importKeymap(keys);
        Gui.grantedStart();
        ApplicationContext context = ApplicationContext.getInstance();
        Crossfader crossfader = context.getMixer().getCrossfader();
        SoundPlayerPanel a = DeckManager.getInstance().getLeftPlayer();
        int before = crossfader.getValue();
        press(a, "crossfader_right");
        // crossfader_right moves the crossfader 4 steps; crossfader_move2left then sets it to 0.
        assertEquals(before + 4, crossfader.getValue());
        press(a, "crossfader_move2left");
        assertEquals(0, crossfader.getValue());
        // sampler and effect keys are bound only with licence features 19 and 1: their actions,
        // made as PlayerKeyBindings makes them, on the main window's slots and channels
        File held = TestAudio.wav("held", 5), pad = TestAudio.wav("pad16", 5);
        SamplePlayerPanel sampler = context.getSamplePlayer();
        // The bank holds held at 1 and pad at 15; Button1 plays held and stops it on release,
        // while Button15's pad keeps sounding after its release.
        File bank = SamplerTest.bank("keys.bank", 1, held, true, 15, pad, false);
        Gui.onEdt(() -> sampler.sampleBank.loadSampleBank(bank));
        LearnToggleButton[] slots = sampler.getSlotButtons();
        PlayerKeyBindings bindings = new PlayerKeyBindings(2);
        run(new PressButton1Action(bindings, 401, slots));
        assertNotNull("slot 2 on", SamplerTest.playing(held));
        run(new ReleaseButton1Action(bindings, 402, slots));
        assertNull("slot 2 off", SamplerTest.playing(held));
        run(new PressButton15Action(bindings, 401, slots));
        run(new ReleaseButton15Action(bindings, 402, slots));
        assertNotNull("slot 16 plays on", SamplerTest.playing(pad));
        run(new FlangerOnAction(bindings));
        assertTrue(context.getSecondChannel().getFlangerToggle().isSelected());
        assertFalse(context.getFirstChannel().getFlangerToggle().isSelected());
        run(new FlangerOffAction(bindings));
        assertFalse(context.getSecondChannel().getFlangerToggle().isSelected());
        // a controller's effect on/off button reaches deck A's mixer channel
        PlayerMidiReceiver receiver = new PlayerMidiReceiver(new ActionMap("test")
        {
            protected void createDefaultMap()
            {
                // Binds channel 0, control change 7 with argument 1; data2 127 switches deck A's
                // flanger on, 0 switches it off.
                put(new PlayerEvent(1, 0, ShortMessage.CONTROL_CHANGE, 7), PlayerAction.ACTION_MIXER_EFFECTS_ONOFF);
            }
        });
        Gui.onEdt(() -> receiver.send(midi(127), 0));
        assertTrue(context.getFirstChannel().getFlangerToggle().isSelected());
        Gui.onEdt(() -> receiver.send(midi(0), 0));
        assertFalse(context.getFirstChannel().getFlangerToggle().isSelected());
    }

    /**
     * Wraps the checked InvalidMidiDataException so the message can be built inside lambdas.
     */
    private static ShortMessage midi(int value)
    {
        try
        {
            return new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, value);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
