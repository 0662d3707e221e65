/*
 * Cancels the owning BPM calculator dialog when the user closes its window.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter
{
  private BpmCalculatorDialog owner = null;

  WindowCloseAdapter(BpmCalculatorDialog owner_)
  {
    owner = owner_;
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
    owner.cancel();
  }
}
