package solvato;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** At start each deck gets its stored playlist back and loads the track it had last. */
public class DeckRestoreTest
{
    @Test
    public void eachDeckGetsItsListAndLastTrackBackAtStart() throws Exception
    {
        Gui.onEdt(() -> SystemPreferences.getInstance().getCurrentFileArchiveDirectory().mkdirs());
        File one = TestAudio.wav("One"), two = TestAudio.wav("Two"), three = TestAudio.wav("Three");
        SystemPreferences prefs = SystemPreferences.getInstance();
        // what the last session left behind: the stored lists and each deck's last row
        ItemList left = new ItemList(1);
        left.addFile(one, false);
        left.addFile(two, false);
        new ItemList(2).addFile(three, false);
        prefs.setLastSoundFile(1, 1);
        prefs.setLastSoundFile(2, 0);

        Gui.grantedStart();
        DeckManager decks = DeckManager.getInstance();
        Gui.waitFor(() -> decks.getLeftPlayer().getCurrentFile() != null
            && decks.getRightPlayer().getCurrentFile() != null, "restored tracks");
        assertEquals(two.getPath(), decks.getLeftPlayer().getCurrentFile().getPath());
        assertEquals(three.getPath(), decks.getRightPlayer().getCurrentFile().getPath());
        assertEquals(2, decks.getLeftPlayer().getFileNavigator().getNavigator().getRowCount());
    }
}
