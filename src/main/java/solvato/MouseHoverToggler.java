/*
 * Alternates each action between a synthetic mouse-entered and a mouse-exited event passed to a
 * PlayButton's processMouseEvent, so repeated actions flip its hover state.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Toggle mouse entered/exited
 *
 */
final class MouseHoverToggler implements ActionListener
{
  private boolean toggled;
  private PlayButton panel;
  
  /** Default ctor. */
  MouseHoverToggler( PlayButton p )
  {
    panel = p;
    toggled = false;
  }
  
  /**
   * @see  java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public final void actionPerformed(ActionEvent e)
  {
    if ( toggled ) {
      // Both events come from the button's event source at point (1, 1), with no modifiers and a
      // click count of 0.
      MouseEvent exited = new MouseEvent( panel.getEventSource(), MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, 1, 1, 0, false );
      panel.processMouseEvent(exited);
    } else {
      MouseEvent entered = new MouseEvent( panel.getEventSource(), MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false );
      panel.processMouseEvent( entered );
    }
    // Flipped after sending, so the first action sends entered, the second exited, and so on.
    toggled = ! toggled;
  }
}
