/*
 * Drives the quit path by sending WINDOW_CLOSING to the main frame while the confirm-quit
 * preference is set. Answering "No" leaves the frame showing and no exit status recorded.
 * Answering "Yes" must write swing.properties to the data directory, close the file archive, store
 * the sampler volume and exit with 0.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.prefs.Preferences;

import org.junit.Test;

import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveManager;

public class QuitTest
{
    @Test
    public void quitAsksSavesTheStateClosesTheArchiveAndExits() throws Exception
    {
        // Set before the start so that the exit at the end can be read from Gui.exitStatus.
        Gui.catchExit();
        MainFrame frame = Gui.grantedStart();
        assertTrue(FileArchiveManager.isOpen());

        // closing asks first when the preference says so; "No" keeps the program running
        Preferences.userRoot().node("solvato/system").putBoolean("g.confirm_quit", true);
        // Posted rather than run synchronously, because the close handler shows the question
        // dialog and the test thread must stay free to find and click it.
        javax.swing.SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        java.awt.Dialog question = Gui.dialog("Quit");
        Gui.click(question, "No");
        Gui.waitFor(() -> question.isShowing() ? null : true, "dialog closed");
        assertTrue(frame.isShowing());
        // Still null, which shows the "No" answer led to no exit.
        assertEquals(null, Gui.exitStatus);

        // "Yes" saves the state (the sampler volume among it), closes the archive and exits
        Gui.onEdt(() -> solvato.ApplicationContext.getInstance().getSamplePlayer().getControls().setValue(40));
        javax.swing.SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        Gui.click(Gui.dialog("Quit"), "Yes");
        assertEquals(Integer.valueOf(0), Gui.waitFor(() -> Gui.exitStatus, "exit"));
        assertTrue(new File(SystemPreferences.getInstance().getUMDataDirectory(), "swing.properties").isFile());
        assertFalse(Gui.archiveOpenAtExit);
        assertEquals(40, SystemPreferences.getInstance().getSamplePlayerVolume());
    }
}
