/*
 * Runs Main.main without a granted licence and checks the state the start has reached when it
 * stops at the invalid-licence dialog. The splash shows at width 500, System.err is a
 * LogPrintStream, the archive directory exists and a look and feel is set. The locale falls back
 * from the French preference to English. Quitting from the dialog must exit with status 0.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;

import javax.swing.UIManager;

import org.junit.Test;

import com.solvato.preferences.SystemPreferences;

import solvato.LogPrintStream;
import solvato.Main;

public class StartupTest
{
    @Test
    public void startShowsTheSplashAndEndsAtTheInvalidLicenceDialog() throws Exception
    {
        Gui.catchExit();
        // Written before Main.main so the start reads it when it picks the locale.
        java.util.prefs.Preferences.userRoot().node("solvato/system").put("g.locale", "fr");
        Main.main(new String[0]);

        Dialog invalid = Gui.dialog("Invalid licence");
        SplashScreen splash = SplashScreen.getInstance();
        assertTrue(splash.getFrame().isShowing());
        assertEquals(500, splash.getWidth());
        assertTrue(System.err instanceof LogPrintStream);
        assertTrue(SystemPreferences.getInstance().getCurrentFileArchiveDirectory().isDirectory());
        assertNotNull(UIManager.getLookAndFeel());
        // no French messages: English is used
        assertEquals(java.util.Locale.ENGLISH, SystemPreferences.getInstance().getLocale());
        assertNotNull(Gui.button(invalid, "Use demo edition"));
        assertNotNull(Gui.button(invalid, "Activate"));

        Gui.click(invalid, "Quit");
        assertEquals(Integer.valueOf(0), Gui.waitFor(() -> Gui.exitStatus, "exit"));
    }
}
