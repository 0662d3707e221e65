/*
 * Stand-in for JDIC's desktop integration (not served by any registry), on java.awt.Desktop.
 */
package org.jdesktop.jdic.desktop;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

public final class Desktop
{
    private Desktop()
    {
    }

    /** Opens the address in the system's browser. */
    public static void browse(URL url) throws DesktopException
    {
        if (!java.awt.Desktop.isDesktopSupported() || !java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE))
        {
            throw new DesktopException("No browser to open " + url);
        }
        try
        {
            java.awt.Desktop.getDesktop().browse(url.toURI());
        }
        catch (IOException | URISyntaxException e)
        {
            throw new DesktopException(e.getMessage());
        }
    }
}
