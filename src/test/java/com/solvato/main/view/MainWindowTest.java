/*
 * GUI tests that start the main window with Gui.grantedStart and check three things. The window
 * takes its size from the skin. A fullscreen request whose confirmation is left unanswered falls
 * back to the normal window at its old location. Tray mode hides the window and shows the left
 * deck's track in the icon caption. Work that touches Swing runs on the event thread through
 * Gui.onEdt before each assertion reads the result.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;

import org.junit.Test;

public class MainWindowTest
{
    @Test
    public void mainWindowOpensAtTheSkinSize() throws Exception
    {
        MainFrame frame = Gui.grantedStart();
        assertEquals("SolvaTo - V.2.1", frame.getTitle());
        assertEquals(Skin.getInstance().getSize(), frame.getSize());
        assertTrue(frame.getContentPanel().isShowing());
        assertTrue(frame.getGlassPane() instanceof TooltipOverlay);
    }

    @Test
    public void fullscreenWithoutAnswerReturnsToTheWindowAfterFiveSeconds() throws Exception
    {
        MainFrame frame = Gui.grantedStart();
        java.awt.Point location = frame.getLocation();
        // Posted with invokeLater so that setFullscreen runs on the event thread while the test
        // thread stays free to wait for the confirmation dialog.
        javax.swing.SwingUtilities.invokeLater(() -> frame.setFullscreen(true));
        Dialog confirm = Gui.dialog("Fullscreen");
        long shown = System.currentTimeMillis();
        // The dialog is left unanswered, and the wait ends once it no longer shows. The elapsed
        // time must then exceed 4000 ms, so a dialog that closes early fails the test.
        Gui.waitFor(() -> confirm.isShowing() ? null : true, "timeout");
        assertTrue(System.currentTimeMillis() - shown > 4000);
        // An empty task on the event thread lets the work queued when the dialog closed run before
        // the window state is read.
        Gui.onEdt(() -> { });
        assertEquals(Frame.NORMAL, frame.getExtendedState());
        assertEquals(location, frame.getLocation());
        assertFalse(frame.isFullscreen());
    }

    @Test
    public void trayModeHidesTheWindowAndFollowsTheDecks() throws Exception
    {
        MainFrame frame = Gui.grantedStart();
        TrayIconManager tray = new TrayIconManager();
        Gui.onEdt(() -> tray.setTrayMode(true));
        assertFalse(frame.isVisible());
        assertEquals("SoundDesk", tray.trayIcon.getCaption());

        File wav = solvato.TestAudio.wav("Artist - Title");
        solvato.TrackInfo track = new solvato.TrackInfo(wav.getPath());
        Gui.onEdt(() -> PlayerStateNotifier.getInstance().post(
            new solvato.PlayerStateEvent(solvato.DeckManager.getInstance().getLeftPlayer(), 1, track)));
        // Flushes the event queue so the caption update set off by the posted player event has run
        // before the caption is read.
        Gui.onEdt(() -> { });
        // The caption is passed as the assertion message, so a failing prefix check prints what
        // the caption actually was.
        assertTrue(tray.trayIcon.getCaption(), tray.trayIcon.getCaption().startsWith("SoundDesk - Artist - Title ("));

        Gui.onEdt(() -> tray.setTrayMode(false));
        assertTrue(frame.isVisible());
        assertNotNull(frame.getContentPanel());
    }
}
