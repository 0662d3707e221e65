/*
 * On release of the right mouse button, asks the owning CueButton to show its popup at the event's
 * point and marks the event consumed; other buttons are left alone.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class CueButtonPopupListener extends MouseAdapter {
  private CueButton owner;
  
  CueButtonPopupListener(CueButton cuebutton) {
    owner = cuebutton;
  }

  @Override
  public final void mouseReleased(MouseEvent mouseevent) {
    if(SwingUtilities.isRightMouseButton(mouseevent)) {
      owner.showPopupAt(mouseevent.getPoint());
      mouseevent.consume();
    }
  }
}
