/*
 * Stand-in for JDIC's system tray (not served by any registry), on java.awt.SystemTray.
 */
package org.jdesktop.jdic.tray;

import java.awt.AWTException;

public final class SystemTray
{
    private static final SystemTray instance = new SystemTray();

    private SystemTray()
    {
    }

    public static SystemTray getDefaultSystemTray()
    {
        return instance;
    }

    /** Shows the icon in the tray, where the desktop has one. */
    public void addTrayIcon(TrayIcon icon)
    {
        if (!java.awt.SystemTray.isSupported())
        {
            return;
        }
        try
        {
            java.awt.SystemTray.getSystemTray().add(icon.getAwtIcon());
        }
        catch (AWTException | IllegalArgumentException e)
        {
            java.util.logging.Logger.getLogger(SystemTray.class.getName()).warning("Tray icon not added: " + e.getMessage());
        }
    }
}
