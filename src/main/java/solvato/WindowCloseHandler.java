/*
 * Disposes the given window when the user asks to close it.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler
  extends WindowAdapter
{
  private java.awt.Window dialog;

  WindowCloseHandler( java.awt.Window d ) {
    super();
    dialog = d;
  }

  @Override
  public final void windowClosing( WindowEvent we ) {
    dialog.dispose();
  }
}
