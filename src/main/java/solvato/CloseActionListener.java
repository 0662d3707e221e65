/*
 * Calls close on the owning window each time the component it is attached to fires an action.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener
{
   private ClosableWindow owner;

   CloseActionListener(ClosableWindow owner) {  this.owner = owner;   }

   public final void actionPerformed(ActionEvent e)
   {
      this.owner.close();
   }
}
