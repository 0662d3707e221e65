/*
 * Runs the deck features on the decks of the started main window. These are loading with its
 * display, error and confirmation dialogs; the play, cue and stop buttons; the time display with
 * its finish warning and end events; and small button widgets. They also include seeking on the
 * position bar, hot cues, and the play button's right-click menus. Most tests use the left deck
 * through deck(), load files through load(), and read private display fields through field().
 */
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
        // Stopping first keeps startFileLoad from asking the Load track question, which the first
        // test shows it asks while the deck plays.
        Gui.onEdt(() -> deck.stopAndRewind(true));
        assertEquals(Boolean.TRUE, deck.startFileLoad(new TrackInfo(file)).get());
        Gui.onEdt(() -> { });
    }

    static Object field(Object o, String name) throws Exception
    {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not inherited.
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
        // loadCurrentFile loads the selected row 0.
        assertEquals(Boolean.TRUE, deck.loadCurrentFile().get());
        Gui.onEdt(() -> { });
        LcdScreenPanel lcd = deck.getTimeLabels();
        // The track number counts from 1; the default test WAV is 1000 ms long and shows as
        // -00:01:00 remaining, in minutes, seconds and hundredths.
        assertEquals(1, lcd.getTrackNumber());
        assertEquals("Artist - Title", lcd.getTickerText());
        assertEquals(1000, deck.getPlayerModel().getLength());
        assertEquals("-00:01:00", field(lcd, "elapsedText"));

        // a path with a dollar sign is shown as it is
        File bad = new File(wav.getParent(), "bad Ke$ha.wav");
        // Four arbitrary bytes make a file that fails to load; the dollar sign in its name must
        // appear unchanged in the message.
        Files.write(bad.toPath(), new byte[] {1, 2, 3, 4});
        deck.startFileLoad(new TrackInfo(bad));
        Dialog error = Gui.dialog("Load error");
        assertEquals("The file " + bad.getPath() + " could not be loaded.",
            ((JOptionPane) ((javax.swing.JDialog) error).getContentPane().getComponent(0)).getMessage());
        Gui.click(error, "OK");

        Gui.onEdt(() -> deck.play(false));
        // Reloading while the deck plays brings up Load track; answering No leaves the deck
        // playing.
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
        PlayButton play = deck.getPlayButton();
        Gui.onEdt(play::doClick);
        Thread.sleep(300);
        assertTrue(deck.isActive());
        Gui.onEdt(play::doClick);
        // After 300 ms of play, the paused position is at least 300 and does not move for the next
        // 100 ms.
        long paused = model.getPosition();
        assertTrue(paused >= 300);
        Thread.sleep(100);
        assertEquals(paused, model.getPosition());

        Gui.onEdt(play::doClick);
        Thread.sleep(200);
        // Cue during play stops where the deck is, unselects play and holds still; a second cue
        // goes to 0.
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

    @Test
    public void timesAdvanceAndFinishWarningAndEndComeAtTheirPositions() throws Exception
    {
        SoundPlayerPanel deck = deck();
        load(deck, TestAudio.wav("Ending", 3));
        com.solvato.preferences.SystemPreferences.getInstance().setSoundPlayerSongFinishWarningTime(1);
        // showFinishWarning is private and is forced on here, with a warning time of 1 set in the
        // preferences.
        java.lang.reflect.Field gate = SoundPlayerPanel.class.getDeclaredField("showFinishWarning");
        gate.setAccessible(true);
        gate.set(deck, true);
        // The list is a CopyOnWriteArrayList because listener callbacks add to it while the test
        // thread reads it.
        List<long[]> events = new CopyOnWriteArrayList<>();
        PlayerStateNotifier.getInstance().addListener(e -> {
            // Only events of this deck with type 9 or above are kept, together with the position
            // at that moment.
            if (e.getPlayer() == deck && e.getType() >= 9)
                events.add(new long[] {e.getType(), deck.getPlayerModel().getPosition()});
        });
        LcdScreenPanel lcd = deck.getTimeLabels();
        Gui.onEdt(deck.getPlayButton()::doClick);
        Thread.sleep(1200);
        Object[] shown = new Object[2];
        Gui.onEdt(() -> {
            try
            {
                shown[0] = field(lcd, "totalText");
                shown[1] = field(lcd, "elapsedText");
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        // totalText holds the position and elapsedText the remaining time; after about 1.2 s of a
        // 3 s track, both read one second and some hundredths.
        assertTrue(shown[0] + "", ((String) shown[0]).matches(" 00:01:\\d\\d"));
        assertTrue(shown[1] + "", ((String) shown[1]).matches("-00:01:\\d\\d"));
        double percent = deck.getProgressGauge().getValueDouble();
        // 1200 of 3000 ms is 40 %, so the gauge must read between 39 and 67.
        assertTrue("" + percent, percent > 39 && percent < 67);
        Gui.waitFor(() -> !deck.isActive(), "end");
        Gui.onEdt(() -> { });
        assertEquals(9, events.get(0)[0]);
        // The first kept event is type 9, between 2000 and 2300 ms, one warning second before the
        // 3000 ms end; the end event, type 10, comes 100 to 200 ms before the end.
        assertTrue("" + events.get(0)[1], events.get(0)[1] > 2000 && events.get(0)[1] < 2300);
        long[] end = events.stream().filter(e -> e[0] == 10).findFirst().get();
        assertTrue("" + end[1], end[1] >= 2800 && end[1] < 2900);
        // After the end, the deck is back at 0.
        assertEquals(0, deck.getPlayerModel().getPosition());
    }

    @Test
    public void aSquareButtonIsReleasedByFalseAndAShortcutWithoutTooltipShowsAlone() throws Exception
    {
        deck();
        Gui.onEdt(() -> {
            SquareButton square = new SquareButton();
            square.setPressed(true);
            assertEquals(1, square.getState());
            square.setPressed(false);
            assertEquals(0, square.getState());
            // the default keymap binds F12 to "menu"
            MultifireButton menu = new MultifireButton();
            menu.actionKey = "menu";
            // The button has an action key but no tooltip of its own, so its tooltip is just the
            // shortcut in parentheses.
            String tip = menu.getToolTipText();
            assertEquals("(" + menu.getShortcutText() + ")", tip);
            assertTrue(tip, tip.contains("F12"));
        });
    }

    @Test
    public void thePositionBarSeeksByClickDragAndWheel() throws Exception
    {
        SoundPlayerPanel deck = deck();
        load(deck, TestAudio.wav("Seek", 4));
        CuePointSlider bar = deck.getProgressGauge();
        int w = bar.getWidth();
        assertTrue(bar.isShowing());
        assertEquals("Position(Ctrl+Right / Ctrl+Left)", bar.getToolTipText());
        // A click at a quarter of the width seeks to 1000 of 4000 ms, within 40 ms, and totalText
        // then shows that position as 00:01:00.
        Gui.onEdt(() -> bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, 0, 0, w / 4, 2, 1, false, MouseEvent.BUTTON1)));
        assertEquals(1000, deck.getPlayerModel().getPosition(), 40);
        assertEquals(" 00:01:00", field(deck.getTimeLabels(), "totalText"));
        // Dragging to half the width seeks to 2000.
        Gui.onEdt(() -> bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, w / 2, 2, 0, false)));
        assertEquals(2000, deck.getPlayerModel().getPosition(), 40);
        // A wheel event with scroll amount 1 and rotation 2 moves the position from 2000 to 2080,
        // and 2080 of 4000 is 52 % on the bar.
        Gui.onEdt(() -> bar.dispatchEvent(new java.awt.event.MouseWheelEvent(bar, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 2, 0, false,
            java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2)));
        assertEquals(2080, deck.getPlayerModel().getPosition(), 40);
        assertEquals(52.0, bar.getValueDouble(), 1);
    }

    @Test
    public void hotCuesAreStoredRecalledAndMarkedOnTheBar() throws Exception
    {
        SoundPlayerPanel deck = deck();
        load(deck, TestAudio.wav("Cues", 4));
        MediaPlayer model = deck.getPlayerModel();
        // The second cue slot, index 1, stores the current position the first time it is clicked.
        AbstractButton slot2 = (AbstractButton) deck.getCuePanel().getComponent(1);
        Gui.onEdt(() -> {
            model.seekTo(1000);
            slot2.doClick();
        });
        Gui.onEdt(() -> { });
        assertTrue(slot2.isSelected());
        // A new TrackInfo read by path sees the cue 1000 at index 1, so the cue is kept with the
        // track and not only on the deck.
        assertEquals(Long.valueOf(1000), new TrackInfo(deck.getCurrentFile().getPath()).getCuePoints().get(1));
        Gui.onEdt(() -> {
            model.seekTo(3000);
            // Clicking the now selected slot again recalls 1000 instead of storing 3000.
            slot2.doClick();
        });
        assertEquals(1000, model.getPosition());

        CuePointSlider bar = deck.getProgressGauge();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(bar.getWidth(), bar.getHeight(), 1);
        Gui.onEdt(() -> bar.paint(image.getGraphics()));
        // 1000 of 4000 ms is a quarter, so the pixel at a quarter of the bar's width, halfway
        // down, must have the cue point colour.
        assertEquals(com.solvato.main.view.SkinManager.cuePointColor.getRGB(), image.getRGB(bar.getWidth() / 4, bar.getHeight() / 2));
        Gui.onEdt(() -> {
            model.seekTo(3000);
            // From 3000, a click at that mark brings the position back to 1000.
            bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, 0, 0, bar.getWidth() / 4, 2, 1, false, MouseEvent.BUTTON1));
        });
        assertEquals(1000, model.getPosition());
    }

    @Test
    public void rightClickOnTheIdlePlayButtonOpensThePlaylistMenuWhereAddFilesAddsTracks() throws Exception
    {
        deck();
        SoundPlayerPanel deck = DeckManager.getInstance().getRightPlayer();
        PlayListTable list = deck.getFileNavigator().getNavigator();
        PlayButton play = deck.getPlayButton();
        // Releasing the right button on the idle right deck's play button opens the playlist popup
        // without selecting play.
        Gui.onEdt(() -> play.dispatchEvent(new MouseEvent(play, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
        PlaylistPopupMenu menu = list.getMouseHandler().getPopupMenu();
        assertTrue(menu.isShowing());
        assertFalse(play.isSelected());
        javax.swing.SwingUtilities.invokeLater(() -> MenuManager.getInstance().getMenuItem(menu, "pl_add_files").doClick());
        File a = TestAudio.wav("ra"), b = TestAudio.wav("rb");
        PlaylistTest.choose(a, b);
        Gui.waitFor(() -> list.getRowCount() == 2, "two tracks added");

        // on a playing deck the right click opens the loop menu
        assertEquals(Boolean.TRUE, deck.startFileLoad(new TrackInfo(a)).get());
        Gui.onEdt(play::doClick);
        Gui.onEdt(() -> play.dispatchEvent(new MouseEvent(play, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
        // Once the deck plays, the same release opens a LoopPopupMenu, found as the first element
        // of the menu selection path.
        assertTrue(javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0] instanceof LoopPopupMenu);
        // Leaves the right deck stopped and rewound.
        Gui.onEdt(() -> deck.stopAndRewind(true));
    }
}
