package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.main.view.PlayerStateNotifier;

/** The deck jobs, through the decks the main window shows. */
public class DeckTest
{
    private static SoundPlayerPanel deck() throws Exception
    {
        Gui.grantedStart();
        return DeckManager.getInstance().getLeftPlayer();
    }

    private static void load(SoundPlayerPanel deck, File file) throws Exception
    {
        assertEquals(Boolean.TRUE, deck.startFileLoad(new TrackInfo(file)).get());
        Gui.onEdt(() -> { });
    }

    static Object field(Object o, String name) throws Exception
    {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void loadShowsTrackAndLengthOrTheErrorAndAsksWhilePlaying() throws Exception
    {
        SoundPlayerPanel deck = deck();
        File wav = TestAudio.wav("Artist - Title");
        PlayListTable list = deck.getFileNavigator().getNavigator();
        Gui.onEdt(() -> {
            list.addFile(wav, false);
            list.changeSelection(0, 0, false, false);
        });
        assertEquals(Boolean.TRUE, deck.loadCurrentFile().get());
        Gui.onEdt(() -> { });
        LcdScreenPanel lcd = deck.getTimeLabels();
        assertEquals(1, lcd.getTrackNumber());
        assertEquals("Artist - Title", lcd.getTickerText());
        assertEquals(1000, deck.getPlayerModel().getLength());
        assertEquals("-00:01:00", field(lcd, "elapsedText"));

        File bad = new File(wav.getParent(), "bad.wav");
        Files.write(bad.toPath(), new byte[] {1, 2, 3, 4});
        deck.startFileLoad(new TrackInfo(bad));
        Dialog error = Gui.dialog("Load error");
        assertEquals("The file " + bad.getPath() + " could not be loaded.",
            ((JOptionPane) ((javax.swing.JDialog) error).getContentPane().getComponent(0)).getMessage());
        Gui.click(error, "OK");

        Gui.onEdt(() -> deck.play(false));
        deck.startFileLoad(deck.getCurrentFile());
        Dialog ask = Gui.dialog("Load track");
        Gui.click(ask, "No");
        Gui.waitFor(() -> !ask.isShowing(), "answer");
        assertTrue(deck.isActive());
    }

    @Test
    public void playPauseCueAndStopAndRewind() throws Exception
    {
        SoundPlayerPanel deck = deck();
        load(deck, TestAudio.wav("Play", 5));
        MediaPlayer model = deck.getPlayerModel();
        DeckPanel play = deck.getPlayButton();
        Gui.onEdt(play::doClick);
        Thread.sleep(300);
        assertTrue(deck.isActive());
        Gui.onEdt(play::doClick);
        long paused = model.getPosition();
        assertTrue(paused >= 300);
        Thread.sleep(100);
        assertEquals(paused, model.getPosition());

        Gui.onEdt(play::doClick);
        Thread.sleep(200);
        Gui.onEdt(deck.getCueButton()::doClick);
        long cue = model.getPosition();
        assertTrue(cue >= paused + 200);
        assertFalse(deck.isActive());
        assertFalse(play.isSelected());
        Thread.sleep(100);
        assertEquals(cue, model.getPosition());
        Gui.onEdt(deck.getCueButton()::doClick);
        assertEquals(0, model.getPosition());

        Gui.onEdt(play::doClick);
        Thread.sleep(200);
        assertTrue(deck.isActive());
        Gui.onEdt(() -> deck.stopAndRewind(true));
        assertFalse(deck.isActive());
        assertFalse(play.isSelected());
        assertEquals(0, model.getPosition());
    }
}
