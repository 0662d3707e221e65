package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler
  extends WindowAdapter
{
  private WindowFrame dialog;

  WindowCloseHandler( WindowFrame d ) {
    super();
    dialog = d;
  }

  @Override
  public final void windowClosing( WindowEvent we ) {
    // Closing disposes the frame and releases its window resources.
    dialog.dispose();
  }
}
