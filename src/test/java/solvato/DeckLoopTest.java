/*
 * Loads the default test WAV into the right deck and sets loop points at 200 and 400 through the
 * loop button's popup menu. It then plays from 300 with looping switched on, and checks again with
 * looping switched off.
 */
package solvato;

import static org.junit.Assert.*;

import java.awt.Point;

import javax.swing.JMenuItem;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** Job 7: the loop button loops over the range set from its menu, and lets go again. */
public class DeckLoopTest
{
    @Test
    public void loop() throws Exception
    {
        Gui.catchExit();
        Gui.grantedStart();
        SoundPlayerPanel deck = DeckManager.getInstance().getRightPlayer();
        MediaPlayer model = deck.getPlayerModel();
        deck.startFileLoad(new TrackInfo(TestAudio.wav("b"))).get();
        LoopButton loop = deck.getLoopToggle();
        Gui.onEdt(() -> {
            loop.showPopupMenu(new Point(1, 1));
            model.seekTo(200);
            menuItem(loop, "Set loop start here").doClick();
            model.seekTo(400);
            menuItem(loop, "Set loop end here").doClick();
            loop.popupMenu.setVisible(false);
            model.seekTo(300);
            deck.play(false);
            loop.doClick();
        });
        assertEquals(200, model.getLoopStart());
        assertEquals(400, model.getLoopEnd());
        assertTrue(loop.isSelected());
        // For 700 ms the position is sampled every 20 ms and must stay between 200 and 400;
        // without the loop, playback from 300 would pass 400 after about 100 ms.
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end)
        {
            long pos = model.getPosition();
            assertTrue("in the loop: " + pos, pos >= 200 && pos <= 400);
            Thread.sleep(20);
        }
        Gui.onEdt(loop::doClick);
        assertFalse(loop.isSelected());
        // After the second click releases the loop, playback must pass 450, beyond the old loop
        // end.
        Gui.waitFor(() -> model.getPosition() > 450, "leaving the loop");
    }

    private static JMenuItem menuItem(LoopButton loop, String text)
    {
        // Matches the exact item text and fails with that text if no item matches.
        for (java.awt.Component c : loop.popupMenu.getComponents())
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                return (JMenuItem) c;
        throw new AssertionError(text);
    }
}
