/*
 * Feeds ShortMessages to a PlayerMidiReceiver whose ActionMap binds three events to deck actions,
 * then checks the state of both decks. It then calls the deck toggle and deck control listeners
 * directly with a full-scale control change for deck 2, and checks both mixer channels.
 */
package solvato;

import static org.junit.Assert.*;

import javax.sound.midi.ShortMessage;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** Job 10: MIDI controller events reach the deck they address. */
public class DeckMidiTest
{
    @Test
    public void eventsReachTheirDeck() throws Exception
    {
        Gui.catchExit();
        Gui.grantedStart();
        DeckManager decks = DeckManager.getInstance();
        SoundPlayerPanel a = decks.getLeftPlayer(), b = decks.getRightPlayer();
        a.startFileLoad(new TrackInfo(TestAudio.wav("a"))).get();
        b.startFileLoad(new TrackInfo(TestAudio.wav("b"))).get();
        PlayerMidiReceiver receiver = new PlayerMidiReceiver(new ActionMap("test")
        {
            protected void createDefaultMap()
            {
                // The first PlayerEvent argument picks the deck, 1 for A and 2 for B; every
                // message uses MIDI channel 0, so the binding alone decides the deck.
                put(new PlayerEvent(1, 0, ShortMessage.NOTE_ON, 1), PlayerAction.ACTION_SP_PLAY);
                put(new PlayerEvent(2, 0, ShortMessage.NOTE_ON, 2), PlayerAction.ACTION_SP_PITCH_VALUE_UP);
                put(new PlayerEvent(2, 0, ShortMessage.CONTROL_CHANGE, 3), PlayerAction.ACTION_SP_JOGWHEEL);
            }
        });
        Gui.onEdt(() -> {
            try
            {
                // ShortMessage's constructor throws a checked exception, which the lambda wraps.
                receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 1, 127), 0);
                receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 2, 127), 0);
                // A jog wheel control change with value 5 on deck B must move its position above
                // 0.
                receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 3, 5), 0);
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        assertTrue("deck A plays", a.isActive());
        assertFalse(b.isActive());
        assertTrue("deck B pitched up", b.getPlayerModel().getTempo() > 100);
        assertTrue("deck B searched forward", b.getPlayerModel().getPosition() > 0);
        // deck toggle and control (fader) of deck B's channel
        MidiControllerHost host = new MidiControllerHost();
        // 127 is the largest 7-bit MIDI value, and from it the fader is expected at 100.
        PlayerEvent full = new PlayerEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 4, 127));
        Gui.onEdt(() -> {
            new DeckToggleListener(host).actionPerformed(full, 2);
            new DeckControlListener(host).actionPerformed(full, 2);
        });
        // After the toggle for deck 2, only the second channel's monitor toggle may be on.
        assertTrue(ApplicationContext.getInstance().getSecondChannel().getMonitorToggle().isSelected());
        assertFalse(ApplicationContext.getInstance().getFirstChannel().getMonitorToggle().isSelected());
        assertEquals(100, ApplicationContext.getInstance().getSecondChannel().getFader().getValueDouble(), 0.5);
    }
}
