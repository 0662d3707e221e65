/*
 * Loads the second of two 10 s tracks from the left deck's playlist and steps, then holds, search
 * forward. It then presses the track-back button while the deck is playing.
 */
package solvato;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** Job 8: frame search forward, previous track. */
public class DeckSearchTest
{
    @Test
    public void searchAndPreviousTrack() throws Exception
    {
        Gui.catchExit();
        Gui.grantedStart();
        SoundPlayerPanel deck = DeckManager.getInstance().getLeftPlayer();
        MediaPlayer model = deck.getPlayerModel();
        File first = TestAudio.wav("first", 10), second = TestAudio.wav("second", 10);
        PlayListTable list = deck.getFileNavigator().getNavigator();
        Gui.onEdt(() -> {
            list.addFile(first, false);
            list.addFile(second, false);
        });
        // Loading row 1 leaves row 0 as the previous track.
        deck.startFileLoad(list.getTrackInfo(1)).get();
        Gui.onEdt(() -> deck.getActionMap().get("p1_frameSearchForward").actionPerformed(null));
        // One frame step moves the position by 1000 / 75 ms, which is 13 in integer arithmetic.
        assertEquals(1000 / 75, model.getPosition());
        SearchForwardButton search = deck.getSearchForwardButton();
        Gui.onEdt(() -> search.dispatchEvent(new MouseEvent(search, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1)));
        // Pressing the search button alone starts playback.
        assertTrue(deck.isActive());
        Gui.waitFor(() -> model.getPosition() > 100, "searching forward");
        Gui.onEdt(() -> search.dispatchEvent(new MouseEvent(search, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));

        // previous track while playing: the first track loads and plays on
        Gui.onEdt(() -> deck.getTrackBackwardButton().doClick());
        // Because the deck is playing, the load asks first; Yes loads row 0.
        Gui.click(Gui.dialog("Load track"), "Yes");
        Gui.waitFor(() -> deck.getCurrentFile() != null && first.getPath().equals(deck.getCurrentFile().getPath()), "previous track");
        Gui.waitFor(deck::isActive, "playing on");
        // Playback goes on in the first track, and the position stays under 2000, so it started
        // near the beginning.
        assertTrue(model.getPosition() < 2000);
    }
}
