/*
 * Checks for a newer release off the event thread: it reads one line from the update server,
 * compares it with the running version by isNewer, and only for a newer one queues a message
 * dialog. Network failures are logged at info level and end the check.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import solvato.DialogUtils;
import solvato.MenuManager;

/**
 * Asks the update server for the newest version (the first line of its answer) and announces
 * it when it is newer than the running one.
 */
final class UpdateCheckRunnable implements Runnable
{
    private final MainFrame frame;

    UpdateCheckRunnable(MainFrame frame)
    {
        this.frame = frame;
    }

    public void run()
    {
        String current = SystemPreferences.getInstance().getSolvaToVersion();
        final String newest;
        try
        {
            URLConnection connection = new URL(SystemPreferences.getInstance().getUpdateServerUrl()).openConnection();
            // Both connecting and reading wait at most five seconds, so an unreachable server ends
            // the check instead of blocking this thread.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)))
            {
                newest = in.readLine();
            }
        }
        catch (IOException e)
        {
            frame.logger.log(Level.INFO, "Update check failed", e);
            return;
        }
        // An empty answer gives null from readLine and ends the check, as does an equal or older
        // version.
        if (newest == null || !isNewer(newest.trim(), current))
        {
            return;
        }
        // The dialog is built on the event dispatch thread, as Swing requires; the message's $1 is
        // replaced by the trimmed version.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                MenuManager messages = MenuManager.getInstance();
                DialogUtils.showMessage(frame,
                    messages.createMessageNew("main/dialog[@id='new_version']/message").replace("$1", newest.trim()),
                    messages.createMessageNew("main/dialog[@id='new_version']/title"));
            }
        });
    }

    /** Compares dotted version numbers part by part: 2.10 is newer than 2.9. */
    static boolean isNewer(String version, String current)
    {
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++)
        {
            // Missing parts count as 0, so 2.1 and 2.1.0 are equal; each non-digit character
            // becomes 0, so a part 3b counts as 30.
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y)
            {
                // The first differing part decides: for 2.10 against 2.9, 2 equals 2, then 10 > 9
                // gives true.
                return x > y;
            }
        }
        return false;
    }
}
