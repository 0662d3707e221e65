/*
 * Opens a PlayButton's menu on right-button release: the plain menu when its deck is inactive,
 * otherwise the player menu.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickHandler
  extends MouseAdapter
{
  private PlayButton button;

  RightClickHandler( final PlayButton button ) {
    super();
    this.button = button;
  }

  @Override
  public final void mouseReleased( MouseEvent e ) {
    if ( SwingUtilities.isRightMouseButton( e ) ) {
      // Consuming marks the release as handled for later listeners.
      e.consume();
      if ( ! button.getDeck().isActive() ) {
        button.showMenu();
      } else {
        button.showPlayerMenu( false );
      }
    }
  }
}
