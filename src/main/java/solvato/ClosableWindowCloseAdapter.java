/*
 * Forwards a window-closing event, such as a click on the title-bar close button, to the owner's
 * close method.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ClosableWindowCloseAdapter extends WindowAdapter
{
   private ClosableWindow owner;

   ClosableWindowCloseAdapter(ClosableWindow owner)  {      this.owner = owner;    }

   @Override
   public final void windowClosing(WindowEvent e) {      this.owner.close();    }
}
