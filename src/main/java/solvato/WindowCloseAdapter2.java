package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends the window's close button to the owner's close().
 */
final class WindowCloseAdapter2 extends WindowAdapter
{
   private ClosableWindow owner;

   WindowCloseAdapter2(ClosableWindow owner)  {      this.owner = owner;    }

   @Override
   public final void windowClosing(WindowEvent e) {      this.owner.close();    }
}
