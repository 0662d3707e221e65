/*
 * Opens the vendor website in the system browser when a click on the about dialog lands inside the
 * dialog's link bounds; clicks elsewhere do nothing.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

final class WebsiteLinkHandler
  extends MouseAdapter
{
  private AboutDialog owner;

  WebsiteLinkHandler( AboutDialog o )
  {
    super();
    owner = o;
  }

  @Override
  public final void mouseClicked( MouseEvent me )
  {
    if ( owner.linkBounds.contains( me.getPoint() ) ) {
      try {
        // Browser and URL errors are swallowed, so a failed open has no visible effect.
        Desktop.browse(
          new URL( "http://www.vendor.example/index.php" ) );
      } catch ( DesktopException e ) {
        // ignored
      } catch ( MalformedURLException e ) {
        // ignored
      }
    }
  }
}
