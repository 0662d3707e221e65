package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener that delegates the call to it's internal owner.
 */
final class ActionDelegate implements ActionListener
{
   private Dismissable target;
   
   ActionDelegate(Dismissable target)
   {
      super();
      this.target = target;
   }
   
   public final void actionPerformed(ActionEvent e)
   {
      // Every action, whatever its source or command, dismisses the target.
      target.dismiss();
   }
   
}
