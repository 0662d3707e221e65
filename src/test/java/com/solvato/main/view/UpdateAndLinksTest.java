/*
 * Tests two start-time paths. In the first, the update check is served by a local UpdateServer
 * offering version 2.10 and must announce it in a "New version" dialog; the version comparison of
 * UpdateCheckRunnable.isNewer is checked alongside. In the second, a skin file cut off
 * mid-attribute must log a "Skin error" record carrying its exception, and the default skin's
 * width of 1024 must be kept.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import org.junit.Test;

import server.UpdateServer;

public class UpdateAndLinksTest
{
    @Test
    public void aNewerVersionOnTheUpdateServerIsAnnounced() throws Exception
    {
        Gui.catchExit();
        MainFrame frame = Gui.grantedStart();
        UpdateServer server = new UpdateServer(0, "2.10");
        // The update URL is built from the port the server reports, not a fixed one.
        Preferences.userRoot().node("solvato/system").put("g.update_url", "http://localhost:" + server.getPort() + "/version.txt");
        try
        {
            Gui.onEdt(frame::checkForUpdates);
            Dialog news = Gui.dialog("New version");
            assertTrue(Gui.button(news, "OK") != null);
            Gui.click(news, "OK");
        }
        finally
        {
            // Stopped in finally so the server does not outlive a failed assertion.
            server.stop();
        }
        // the key blacklist check, started with it, reaches no server and changes nothing
        Thread.sleep(500);
        assertEquals(null, Gui.exitStatus);
        assertTrue(frame.isShowing());
        // 2.10 counts as newer than 2.9, so the comparison is not by plain text, where "2.10"
        // sorts first. Equal versions are not newer, and 1.9.9 is older than 2.1.
        assertTrue(UpdateCheckRunnable.isNewer("2.10", "2.9"));
        assertFalse(UpdateCheckRunnable.isNewer("2.1", "2.1"));
        assertFalse(UpdateCheckRunnable.isNewer("1.9.9", "2.1"));
    }

    @Test
    public void aMalformedSkinIsReportedAndTheDefaultSkinUsed() throws Exception
    {
        java.util.List<java.util.logging.LogRecord> reports = new java.util.ArrayList<>();
        // A handler added to the loader's logger collects every record so the message and the
        // attached exception can be checked.
        java.util.logging.Logger.getLogger(SkinLoader.class.getName()).addHandler(new java.util.logging.Handler()
        {
            public void publish(java.util.logging.LogRecord r)
            {
                reports.add(r);
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        });
        File broken = new File(System.getProperty("user.home"), "broken-skin.xml");
        // The XML stops inside an attribute value, so parsing it must fail.
        Files.write(broken.toPath(), "<skin><settings width=".getBytes());
        com.solvato.preferences.SystemPreferences.getInstance().setSkin(broken);
        Gui.grantedStart();
        assertTrue(reports.stream().anyMatch(r -> r.getMessage().startsWith("Skin error") && r.getThrown() != null));
        // 1024 is the default skin's width, which shows the fallback took effect.
        assertEquals(1024, Skin.getInstance().getSize().width);
    }
}
