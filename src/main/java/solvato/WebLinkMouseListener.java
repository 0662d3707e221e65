/*
 * Opens a fixed web page in the system browser through JDIC when a click lands inside the link
 * panel's linkBounds; clicks elsewhere are ignored.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

/**
 * Opens the web link via the JDIC library if the
 * link area gets clicked.
 *
 */
final class WebLinkMouseListener extends MouseAdapter
{
	private LinkPanel panel;
	
	WebLinkMouseListener(LinkPanel panel)
	{
		this.panel = panel;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		if (panel.linkBounds.contains(e.getPoint()))
		{
			try 
			{
				URL u = new URL("http://www.vendor.example/index.php?uma=2");
				Desktop.browse(u);
			} 
			catch (DesktopException ex) 
			{
				// A browser failure or a malformed address is only logged as a warning on the
				// panel's logger; the click then has no further effect.
				panel.log.log(Level.WARNING,"",ex);
			} catch (MalformedURLException ex) 
			{
				panel.log.log(Level.WARNING,"",ex);
			}
		}
	}
}
