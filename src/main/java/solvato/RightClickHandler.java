package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickHandler
  extends MouseAdapter
{
  private PlayButton panel;

  RightClickHandler( final PlayButton button ) {
    super();
    panel = button;
  }

  @Override
  public final void mouseReleased( MouseEvent e ) {
    // Acts on release of the right button and consumes it. Inactive decks get the general menu,
    // active decks the player menu.
    if ( SwingUtilities.isRightMouseButton( e ) ) {
      e.consume();
      if ( ! panel.getDeck().isActive() ) {
        panel.showMenu();
      } else {
        panel.showPlayerMenu( false );
      }
    }
  }
}
