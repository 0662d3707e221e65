/*
 * Checks two deck features with the real user interface started through Gui.grantedStart. The
 * first test hides columns through the left deck's column control, then builds a second PlayList
 * for the same deck to see the hidden set read back, and checks that the right deck (player 2)
 * stores nothing. The second test loads a WAV into each deck, plays deck A, and clicks
 * NextSongButton on the first mixer channel, first with true and then with false, to see when deck
 * B starts.
 */
package solvato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** Hidden playlist columns kept per deck; the mixer's next-song button. */
public class PlaylistColumnsAndNextSongTest
{
    /** Opens the table's column control, unticks the columns and closes it again. */
    private static void hideWithColumnControl(PlayListTable table, String... headers) throws Exception
    {
        // The first click opens the column control's popup; the same control is clicked again
        // after the loop to close it.
        AbstractButton control = (AbstractButton) table.getColumnControl();
        Gui.onEdt(control::doClick);
        for (String header : headers)
        {
            // Each header's item is searched for in every open window, since the popup's buttons
            // need not sit inside the table's own window; the test waits until one turns up.
            AbstractButton item = Gui.waitFor(() -> {
                for (Window w : Window.getWindows())
                {
                    AbstractButton b = Gui.button(w, header);
                    if (b != null)
                        return b;
                }
                return null;
            }, "column control item " + header);
            Gui.onEdt(item::doClick);
        }
        Gui.onEdt(control::doClick);
    }

    @Test
    public void columnsHiddenWithTheColumnControlAreStoredPerDeckAndRestored() throws Exception
    {
        Gui.grantedStart();
        SoundPlayerPanel deck = DeckManager.getInstance().getLeftPlayer();
        PlayListTable table = deck.getFileNavigator().getNavigator();
        hideWithColumnControl(table, "BPM", "Genre");
        // Column 6 must already be hidden right after the clicks, before anything is stored or
        // rebuilt.
        assertFalse(table.getColumnExtAt(6).isVisible());

        PlayListTable[] restored = new PlayListTable[1];
        // The new PlayList is built on the event thread and gets the hidden columns from what was
        // stored for this deck: columns 0 and 6 stay hidden, 7 stays visible, and 6 columns remain
        // shown.
        Gui.onEdt(() -> restored[0] = new PlayList(deck).getTable());
        assertFalse(restored[0].getColumnExtAt(0).isVisible());
        assertFalse(restored[0].getColumnExtAt(6).isVisible());
        assertTrue(restored[0].getColumnExtAt(7).isVisible());
        assertEquals(6, restored[0].getColumnCount());
        // The right deck's stored set is an empty array, so hiding columns on the left deck did
        // not touch player 2.
        assertArrayEquals(new byte[0], SystemPreferences.getInstance().getPlayListTableHiddenColumns(2));
    }

    @Test
    public void singleDeckNextSongButtonStartsTheOtherDeck() throws Exception
    {
        Gui.grantedStart();
        SoundPlayerPanel a = DeckManager.getInstance().getLeftPlayer(), b = DeckManager.getInstance().getRightPlayer();
        // Each load returns a future whose get() waits for the load to finish; TRUE means it
        // succeeded.
        assertEquals(Boolean.TRUE, a.startFileLoad(new TrackInfo(TestAudio.wav("a"))).get());
        assertEquals(Boolean.TRUE, b.startFileLoad(new TrackInfo(TestAudio.wav("b"))).get());
        Gui.onEdt(() -> a.play(false));

        MixerChannel channel = ApplicationContext.getInstance().getFirstChannel();
        // With the flag true the click must leave deck B idle; only the button built with false
        // starts it.
        Gui.onEdt(() -> new NextSongButton(channel, true).doClick());
        assertFalse(b.isActive());
        Gui.onEdt(() -> new NextSongButton(channel, false).doClick());
        Gui.waitFor(b::isActive, "deck B playing");
        // The button built with false is labelled "Next".
        assertEquals("Next", new NextSongButton(channel, false).getText());
    }
}
