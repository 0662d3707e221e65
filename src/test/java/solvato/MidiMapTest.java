/*
 * Drives the Denon HC4500 receiver with synthetic MIDI short messages and checks what each one
 * changes. startDenon runs first in the two device tests: it loads two tracks on each deck, points
 * the MIDI preferences at the attached device whose name contains HC4500, starts the mixer
 * controller and returns the receiver held by the test device's output. The entry test walks every
 * entry of that receiver's key bindings in both pitch button modes, sends each through send and
 * waits until a per-action probe reads a different value. The display test reads the control
 * changes recorded in TestMidiDevice.SENT through shown, and the lookup test builds a receiver and
 * map of its own.
 */
package solvato;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.midi.denonhc4500.Denon_MidiActions;
import com.solvato.midi.denonhc4500.LCD_HC;
import com.solvato.midi.denonhc4500.LCD_TEXT;
import com.solvato.midi.denonhc4500.MidiPreferences_DenonHC4500;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.preferences.SystemPreferences;
import com.solvato.preferences.midi.MidiPreferences;

/** Job 8: MIDI messages reach their actions through the chosen controller's map; LCD output. */
public class MidiMapTest
{
    /**
     * The message is built before it goes to the event thread, so a bad command or data byte
     * throws its InvalidMidiDataException here in the test thread; the receiver then gets it with
     * time stamp -1, the javax.sound.midi value for no time stamp.
     */
    private static void send(Receiver r, int command, int channel, int data1, int data2) throws Exception
    {
        ShortMessage m = new ShortMessage(command, channel, data1, data2);
        Gui.onEdt(() -> r.send(m, -1));
    }

    /** Both decks hold two tracks, the first loaded; the Denon is chosen and started as at startup behind feature 4. */
    private static MidiReceiver_DenonHC4500 startDenon() throws Exception
    {
        Gui.catchExit();
        Gui.grantedStart();
        // Each deck is stopped and rewound, its play list emptied and refilled with two test wavs
        // named with the deck's id (for example one1 and two1), and row 0 is selected before
        // loading.
        for (SoundPlayerPanel d : List.of(DeckManager.getInstance().getLeftPlayer(), DeckManager.getInstance().getRightPlayer()))
        {
            PlayListTable list = d.getFileNavigator().getNavigator();
            Gui.onEdt(() -> {
                d.stopAndRewind(true);
                list.getPlayList().getItemList().removeAll();
                for (String name : new String[] { "one", "two" })
                    try { list.addFile(TestAudio.wav(name + d.getPlayerId(), 20), false); } catch (Exception e) { throw new IllegalStateException(e); }
                list.selectRow(0);
            });
            // get blocks until the load finishes and must yield TRUE, so both decks hold a loaded
            // track before the controller starts.
            assertEquals(Boolean.TRUE, d.loadCurrentFile().get());
        }
        MidiDevice device = null;
        // The last attached device whose name contains HC4500 is kept; if none matches, device
        // stays null.
        for (MidiDevice d : MixerController.getMidiDevices())
            if (d.getDeviceInfo().getName().contains("HC4500"))
                device = d;
        MidiPreferences.getInstance().setMidiInputDevice(device);
        MidiPreferences.getInstance().setMidiController(MidiReceiver_DenonHC4500.class);
        // Both preferences are set before start; the cast then throws ClassCastException if the
        // test device's output holds any receiver other than the Denon one.
        MixerController.getInstance().start();
        return (MidiReceiver_DenonHC4500) TestMidiDevice.OUT.getReceiver();
    }

    /**
     * Reads a private field by name through DeckTest.field, turning its checked exceptions into
     * IllegalStateException so it can be called inside lambdas and comparators.
     */
    private static Object field(Object o, String name)
    {
        try { return DeckTest.field(o, name); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Each entry of the Denon map, in both pitch button modes, reaches an action that changes what it names. */
    @Test
    public void everyDenonEntryReachesItsAction() throws Exception
    {
        MidiReceiver_DenonHC4500 r = startDenon();
        SoundPlayerPanel a = DeckManager.getInstance().getLeftPlayer(), b = DeckManager.getInstance().getRightPlayer();
        ApplicationContext context = ApplicationContext.getInstance();
        MidiPreferences_DenonHC4500 denon = MidiPreferences_DenonHC4500.getInstance();
        int[] events = new int[3];
        // Counts player state notifications per deck: slot 0 for events with no player, otherwise
        // the slot of the deck's player id, so the transport probe sees a press as a change in its
        // deck's count.
        PlayerStateNotifier.getInstance().addListener(e -> events[e.getPlayer() == null ? 0 : e.getPlayer().getPlayerId()]++);
        for (SoundPlayerPanel d : List.of(a, b))
        {
            // effect keys are bound only with licence feature 1: made as PlayerKeyBindings makes them
            PlayerKeyBindings keys = new PlayerKeyBindings(d.getPlayerId());
            // Builds the action names the deck's action map is keyed by, e.g. p1_efx_flanger_on
            // for deck 1.
            String p = "p" + d.getPlayerId() + "_efx_";
            d.getActionMap().put(p + "flanger_on", new FlangerOnAction(keys));
            d.getActionMap().put(p + "cutoff_on", new CutoffOnAction(keys));
            d.getActionMap().put(p + "resonance_on", new ResonanceOnAction(keys));
            // The decks get 125 and 130 for ids 1 and 2, so syncing either one to the other
            // changes its tempo.
            d.getTimeLabels().setBpm(120 + 5 * d.getPlayerId()); // BPM to sync
        }
        // Maps each action key to a probe reading the state that action should change on a deck; a
        // key only passes once its probe's value after the message is no longer equal to the value
        // before, so each probe returns something with content equality (a List, a boxed number, a
        // String).
        Map<ActionKey, Function<SoundPlayerPanel, Object>> effect = new HashMap<>();
        Function<SoundPlayerPanel, Object> transport = d -> events[d.getPlayerId()], tempo = d -> d.getPlayerModel().getTempo();
        Function<SoundPlayerPanel, Object> effects = d -> {
            // Deck A reads the first mixer channel and deck B the second; the list holds the three
            // effect toggles and the cutoff and resonance knob values, so a focus change and a
            // knob step both show up.
            MixerChannel c = d == a ? context.getFirstChannel() : context.getSecondChannel();
            return List.of(c.getFlangerToggle().isSelected(), c.getCutoffToggle().isSelected(), c.getResonanceToggle().isSelected(),
                ((ChannelToggle) c.getCutoffToggle()).knob.getValue(), ((ChannelToggle) c.getResonanceToggle()).knob.getValue());
        };
        for (ActionKey k : List.of(PlayerAction.ACTION_SP_PLAY, PlayerAction.ACTION_SP_DIRECT_PLAY, PlayerAction.ACTION_SP_CUE, PlayerAction.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE))
            effect.put(k, transport);
        for (ActionKey k : List.of(PlayerAction.ACTION_SP_SYNC_BPM, PlayerAction.ACTION_SP_PITCH_BEND_DOWN))
            effect.put(k, tempo);
        for (ActionKey k : List.of(PlayerAction.ACTION_MIXER_SET_FOCUS_TO_FLANGER, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_CUTOFF,
            PlayerAction.ACTION_MIXER_SET_FOCUS_TO_RESONANCE, PlayerAction.ACTION_MIXER_EFFECTS_ONOFF, PlayerAction.ACTION_MIXER_CONTROL_EFFECTS))
            effect.put(k, effects);
        for (ActionKey k : List.of(PlayerAction.ACTION_SP_PITCH_FADER, PlayerAction.ACTION_SP_PITCH_VALUE_UP, PlayerAction.ACTION_SP_PITCH_VALUE_DOWN))
            effect.put(k, d -> d.getPitchSlider().getValue());
        for (ActionKey k : List.of(PlayerAction.ACTION_SP_SEARCH_FORWARD, PlayerAction.ACTION_SP_SEARCH_BACKWARD, PlayerAction.ACTION_SP_JOGWHEEL))
            effect.put(k, d -> d.getPlayerModel().getPosition());
        // Every Denon_MidiActions key first gets the cue panel probe; the puts for time mode,
        // single track and pitch time or range below replace it with their own probes.
        for (Denon_MidiActions k : Denon_MidiActions.values())
            effect.put(k, d -> d.getCuePanel().getState());
        effect.put(PlayerAction.ACTION_SP_PITCH_BEND_UP, d -> d.getPitchBendUpButton().isSelected());
        effect.put(PlayerAction.ACTION_SP_PLAYLIST_MODE_ON_OFF, d -> denon.isPlayListModeOn(d.getPlayerId()));
        effect.put(PlayerAction.ACTION_PL_SCROLL, d -> d.getFileNavigator().getNavigator().getSelectedRow());
        // Pitch lock is read from the model's private settings map and made a String, so a missing
        // entry reads as "null" and still compares by equals.
        effect.put(PlayerAction.ACTION_SP_SWITCH_PITCH_TIME, d -> String.valueOf(((Map<?, ?>) field(d.getPlayerModel(), "settings")).get("pitchLock")));
        effect.put(PlayerAction.ACTION_SP_ENABLE_CUE_SAVE_MODE, d -> d.cueMode);
        effect.put(Denon_MidiActions.ACTION_SP_TIME_MODE, d -> denon.getTimeMode());
        effect.put(Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK, d -> SystemPreferences.getInstance().sp_isLoadNextTrackWhenSongHasFinished());
        effect.put(Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE, d -> SystemPreferences.getInstance().getPitchRange(d.getPlayerId()));
        // the releases of the other buttons (search, pitch/time) do nothing: buttons act on press
        Set<ActionKey> releases = Set.of(PlayerAction.ACTION_SP_PITCH_BEND_UP, PlayerAction.ACTION_SP_PITCH_BEND_DOWN, PlayerAction.ACTION_SP_CUE);
        // seen keeps (entry, key) pairs, so an entry whose action is the same in both modes is
        // sent once while an entry rebound in mode 1 is sent again; sent gathers every key
        // reached.
        Set<List<Object>> seen = new HashSet<>();
        Set<ActionKey> sent = new HashSet<>();
        denon.setPlayListModeOn(2, true); // deck 1 starts with effect control, deck 2 with playlist scroll
        for (int mode = 0; mode < 2; mode++)
        {
            denon.setPitchButtonMode(mode);
            denon.preferencesChanged();
            // The entries and their keys are read after preferencesChanged for the current mode.
            List<PlayerEvent> entries = new ArrayList<PlayerEvent>(r.keyBindings.map.values());
            // per deck, by button, press before release: the transport buttons come after the others
            entries.sort(Comparator.comparingInt((PlayerEvent e) -> e.getArgument()).thenComparingInt(e -> e.getPanelIndex()).thenComparingInt(e -> -(Integer) field(e, "command")));
            for (PlayerEvent entry : entries)
            {
                // data1 is the panel index; Math.max(0, data1) below sends note 0 when the index
                // is negative.
                int channel = (Integer) field(entry, "channel"), command = (Integer) field(entry, "command"), data1 = entry.getPanelIndex();
                ActionKey key = r.keyBindings.getMidiStroke(entry).getActionKey(); // as the map stands now
                // Skips a pair already run, and every release except those of pitch bend up, pitch
                // bend down and cue.
                if (!seen.add(List.of(entry, key)) || command == ShortMessage.NOTE_OFF && !releases.contains(key))
                    continue;
                // Argument 1 selects deck A; any other argument selects deck B.
                SoundPlayerPanel d = entry.getArgument() == 1 ? a : b;
                // Taken right before sending, so the wait compares against the state this very
                // message starts from.
                Object before = effect.get(key).apply(d);
                // fader positions, one step of the knobs, button presses; the effect button's 0 switches the flanger off again
                int value = command == ShortMessage.PITCH_BEND ? 40 + 40 * mode : command == ShortMessage.CONTROL_CHANGE ? 1
                    : key == PlayerAction.ACTION_MIXER_EFFECTS_ONOFF ? 0 : 127;
                send(r, command, channel, Math.max(0, data1), value);
                // Fails with a message naming the key and the entry's channel, command and data1.
                Gui.waitFor(() -> !before.equals(effect.get(key).apply(d)), key + " of " + channel + "/" + command + "/" + data1);
                sent.add(key);
            }
        }
        // Every probed key must have been reached by some entry in one of the two modes.
        assertEquals(effect.keySet(), sent);
        // loop in/out have no entry left (direct play and play rebind their events): run from the receiver's map
        MediaPlayer player = b.getPlayerModel();
        // Deck B is stopped and seeked to 3000 for loop in and to 5000 for loop out, then the
        // receiver's own action runs with deck 2, so the loop start and end read back as 3000 and
        // 5000.
        for (PlayerAction loop : new PlayerAction[] { PlayerAction.ACTION_SP_SET_LOOP_IN, PlayerAction.ACTION_SP_SET_LOOP_OUT })
            Gui.onEdt(() -> {
                b.stopAndRewind(true);
                player.seekTo(loop == PlayerAction.ACTION_SP_SET_LOOP_IN ? 3000 : 5000);
                ((OverridableAction) r.getActionMap().get(loop)).actionPerformed(new PlayerEvent(), 2);
            });
        assertEquals(3000, player.getLoopStart());
        assertEquals(5000, player.getLoopEnd());
    }

    /** The last value sent to deck B's display on the given controller. */
    private static Integer shown(int controller)
    {
        // Scans every recorded message so the last one on channel 1 with that controller number
        // wins; null if none was sent.
        Integer value = null;
        for (MidiMessage sent : TestMidiDevice.SENT)
            if (((ShortMessage) sent).getChannel() == 1 && ((ShortMessage) sent).getData1() == controller)
                value = ((ShortMessage) sent).getData2();
        return value;
    }

    /**
     * The track loaded into a deck, its number and, while it plays, its time go out to the controller's display as
     * control changes on the deck's channel; the time mode button switches to the remaining time.
     */
    @Test
    public void loadedTrackShowsOnTheControllersDisplay() throws Exception
    {
        MidiReceiver_DenonHC4500 r = startDenon();
        // Time mode 0 makes controller 68 carry elapsed seconds, as checked after playing below.
        MidiPreferences_DenonHC4500.getInstance().setTimeMode(0);
        SoundPlayerPanel b = DeckManager.getInstance().getRightPlayer();
        // Clearing first leaves only the messages of this load to count.
        TestMidiDevice.SENT.clear();
        Gui.onEdt(() -> b.getFileNavigator().getNavigator().selectNext());
        assertEquals(Boolean.TRUE, b.loadCurrentFile().get());
        // The display name is padded with spaces or cut to exactly 24 characters, the width the
        // letter check expects.
        String text = String.format("%-24s", b.getCurrentFile().getDisplayName()).substring(0, 24);
        // The letters are counted only once controller 65 has been sent.
        Gui.waitFor(() -> shown(65) != null, "the track number");
        List<MidiMessage> letters = new ArrayList<MidiMessage>();
        // Letters are the controllers below 64: 24 characters with two messages each make 48.
        for (MidiMessage sent : TestMidiDevice.SENT)
            if (((ShortMessage) sent).getData1() < 64)
                letters.add(sent);
        assertEquals(48, letters.size());
        for (int i = 0; i < 48; i++)
        {
            ShortMessage m = (ShortMessage) letters.get(i);
            LCD_TEXT ch = LCD_TEXT.getCh(text.substring(i / 2, i / 2 + 1));
            assertEquals(ShortMessage.CONTROL_CHANGE, m.getCommand());
            assertEquals(1, m.getChannel());
            // Character i/2 goes out as two messages: first to controller i/2+1 with its LCD row,
            // then to i/2+33 with its column; e.g. i=0 goes to 1, i=1 to 33, i=47 to 56.
            assertArrayEquals(new int[] { i / 2 + 1 + i % 2 * 32, i % 2 == 0 ? ch.row : ch.column }, new int[] { m.getData1(), m.getData2() });
        }
        // the second row's number, as the deck's screen shows it
        assertEquals(List.of(2, 111, 2), List.of(b.getTimeLabels().getTrackNumber(), shown(64), shown(65)));
        // Controllers 66 to 68 all read 0 before playing.
        assertEquals(List.of(0, 0, 0), List.of(shown(66), shown(67), shown(68)));
        // playing: the elapsed time, sent once a second
        Gui.onEdt(() -> b.play(false));
        // Controller 68 reaching 2 means two whole seconds of playing have been reported.
        Gui.waitFor(() -> Integer.valueOf(2).equals(shown(68)), "two seconds played");
        Gui.onEdt(() -> b.pause(false));
        long position = b.getPlayerModel().getPosition(), length = b.getPlayerModel().getLength();
        assertEquals(Integer.valueOf((int) (position / 1000)), shown(68));
        long seconds = TestMidiDevice.SENT.stream().filter(m -> ((ShortMessage) m).getChannel() == 1 && ((ShortMessage) m).getData1() == 68).count();
        // At most one time message per elapsed whole second plus one.
        assertTrue(seconds + " times", seconds <= position / 1000 + 1);
        // the time mode button: at once the remaining time
        send(r, ShortMessage.NOTE_ON, 1, 35, 127);
        // Remaining seconds go to 68 and minutes to 67; e.g. a length of 20000 and a position of
        // 2100 leave 17900, so 17 on 68 and 0 on 67.
        Gui.waitFor(() -> Integer.valueOf((int) ((length - position) / 1000 % 60)).equals(shown(68)), "the remaining time");
        assertEquals(Integer.valueOf((int) ((length - position) / 60000)), shown(67));
        // nothing is sent once the controller is stopped
        MixerController.getInstance().stop();
        int count = TestMidiDevice.SENT.size();
        // Neither LCD text nor a second of playing may add messages once the controller is
        // stopped.
        LCD_HC.getInstance().setLCDText(1, "X");
        Gui.onEdt(() -> b.play(false));
        Thread.sleep(1500);
        Gui.onEdt(() -> b.pause(false));
        assertEquals(count, TestMidiDevice.SENT.size());
        // Time mode goes back to 0 so the tests that follow start showing elapsed time.
        MidiPreferences_DenonHC4500.getInstance().setTimeMode(0);
    }

    /** Rule: the full event wins over (channel, command, data1), which wins over (channel, command). */
    @Test
    public void lookupFromSpecificToGeneral() throws Exception
    {
        List<String> fired = new ArrayList<String>();
        javax.swing.ActionMap actions = new javax.swing.ActionMap();
        // Each action records its key's key field followed by the deck number it is run with, e.g.
        // play3.
        for (PlayerAction key : new PlayerAction[] { PlayerAction.ACTION_SP_PLAY, PlayerAction.ACTION_SP_CUE, PlayerAction.ACTION_SP_SYNC_BPM })
            actions.put(key, new OverridableAction()
            {
                public void actionPerformed(PlayerEvent e, int deck) { fired.add(key.key + deck); }
            });
        AbstractMidiReceiver r = new AbstractMidiReceiver()
        {
            {
                // Three entries from specific to general: a full NOTE_ON on channel 0, note 5,
                // data2 100 with port 3; channel 0, NOTE_ON, note 5 with argument 1; channel 0 and
                // NOTE_ON alone.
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
        // Matches the full event exactly, so play fires with deck 3.
        r.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 5, 100), -1);
        // Only data2 differs from the full event, so the (channel, command, data1) entry fires cue
        // with deck 1.
        r.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 5, 64), -1);
        // Note 9 matches only the (channel, command) entry, which fires sync_bpm with deck -1.
        r.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 9, 64), -1);
        r.send(new ShortMessage(ShortMessage.NOTE_ON, 1, 5, 100), -1); // other channel: unbound
        r.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 5, 100), -1); // other command
        assertEquals(List.of("play3", "cue1", "sync_bpm-1"), fired);
    }
}
