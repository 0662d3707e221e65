package solvato;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.midi.denonhc4500.LCD_HC;
import com.solvato.midi.denonhc4500.MidiPreferences_DenonHC4500;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.preferences.midi.MidiPreferences;

/** Job 8: MIDI messages reach their actions through the chosen controller's map; LCD output. */
public class MidiMapTest
{
    private static void send(Receiver r, int command, int channel, int data1, int data2) throws Exception
    {
        ShortMessage m = new ShortMessage(command, channel, data1, data2);
        Gui.onEdt(() -> r.send(m, -1));
    }

    @Test
    public void denonMessagesReachTheirActionsAndDisplay() throws Exception
    {
        Gui.catchExit();
        Gui.grantedStart();
        DeckManager decks = DeckManager.getInstance();
        SoundPlayerPanel a = decks.getLeftPlayer(), b = decks.getRightPlayer();
        a.startFileLoad(new TrackInfo(TestAudio.wav("a", 20))).get();
        b.startFileLoad(new TrackInfo(TestAudio.wav("b", 20))).get();
        // the MIDI page saves the attached device and the chosen controller
        MidiDevice device = null;
        for (MidiDevice d : MixerController.getMidiDevices())
            if (d.getDeviceInfo().getName().contains("HC4500"))
                device = d;
        assertNotNull("device listed", device);
        MidiPreferences.getInstance().setMidiInputDevice(device);
        MidiPreferences.getInstance().setMidiController(MidiReceiver_DenonHC4500.class);
        // started at startup behind feature 4
        MixerController.getInstance().start();
        Receiver r = TestMidiDevice.OUT.getReceiver();
        assertTrue(r instanceof MidiReceiver_DenonHC4500);

        send(r, ShortMessage.NOTE_ON, 0, 56, 127); // deck A play
        assertTrue("deck A plays", a.isActive());
        assertFalse(b.isActive());
        MidiPreferences_DenonHC4500 denon = MidiPreferences_DenonHC4500.getInstance();
        int timeMode = denon.getTimeMode();
        send(r, ShortMessage.NOTE_ON, 1, 35, 127); // time mode (Denon action)
        assertEquals(1 - timeMode, denon.getTimeMode());
        // pitch buttons in value mode: the Denon page's apply rebuilds the map
        denon.setPitchButtonMode(1);
        denon.preferencesChanged();
        send(r, ShortMessage.NOTE_ON, 1, 8, 127);
        send(r, ShortMessage.NOTE_ON, 1, 8, 0); // released: a bend would end here
        assertTrue("deck B pitched up", b.getPlayerModel().getTempo() > 100);
        assertEquals(100, a.getPlayerModel().getTempo(), 0.01);

        // LCD text goes out as control changes on the deck's channel: upper then lower nibble
        List<ShortMessage> out = new ArrayList<ShortMessage>();
        LCD_HC.getInstance().setReceiver(new Receiver()
        {
            public void send(MidiMessage m, long t) { out.add((ShortMessage) m); }
            public void close() { }
        });
        LCD_HC.getInstance().setLCDText(2, "Hi");
        assertEquals(48, out.size());
        int[][] expected = { { 1, 4 }, { 33, 8 }, { 2, 6 }, { 34, 9 }, { 3, 1 }, { 35, 0 } };
        for (int i = 0; i < expected.length; i++)
        {
            ShortMessage m = out.get(i);
            assertEquals(ShortMessage.CONTROL_CHANGE, m.getCommand());
            assertEquals(1, m.getChannel());
            assertArrayEquals(expected[i], new int[] { m.getData1(), m.getData2() });
        }
        // nothing is sent once the controller is stopped
        MixerController.getInstance().stop();
        LCD_HC.getInstance().setLCDText(1, "X");
        assertEquals(48, out.size());
    }

    /** Rule: the full event wins over (channel, command, data1), which wins over (channel, command). */
    @Test
    public void lookupFromSpecificToGeneral() throws Exception
    {
        List<String> fired = new ArrayList<String>();
        javax.swing.ActionMap actions = new javax.swing.ActionMap();
        for (PlayerAction key : new PlayerAction[] { PlayerAction.ACTION_SP_PLAY, PlayerAction.ACTION_SP_CUE, PlayerAction.ACTION_SP_SYNC_BPM })
            actions.put(key, new OverridableAction()
            {
                public void actionPerformed(PlayerEvent e, int deck) { fired.add(key.key + deck); }
            });
        AbstractMidiReceiver r = new AbstractMidiReceiver()
        {
            {
                keyBindings = new ActionMap("rule")
                {
                    protected void createDefaultMap()
                    {
                        try
                        {
                            PlayerEvent full = new PlayerEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 5, 100));
                            full.setPort(3);
                            put(full, PlayerAction.ACTION_SP_PLAY);
                        }
                        catch (Exception e)
                        {
                            throw new IllegalStateException(e);
                        }
                        put(new PlayerEvent(1, 0, ShortMessage.NOTE_ON, 5), PlayerAction.ACTION_SP_CUE);
                        put(new PlayerEvent(0, ShortMessage.NOTE_ON), PlayerAction.ACTION_SP_SYNC_BPM);
                    }
                };
            }

            public javax.swing.ActionMap getActionMap()
            {
                return actions;
            }

            public void close()
            {
            }
        };
        r.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 5, 100), -1);
        r.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 5, 64), -1);
        r.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 9, 64), -1);
        r.send(new ShortMessage(ShortMessage.NOTE_ON, 1, 5, 100), -1); // other channel: unbound
        r.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 5, 100), -1); // other command
        assertEquals(List.of("play3", "cue1", "sync_bpm-1"), fired);
    }
}
