package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A WindowAdapter that delegates the call to it's internal owner.
 *
 */
final class CloseWindowAdapter extends WindowAdapter
{
   private Dismissable target;
   
   CloseWindowAdapter(Dismissable target)
   {
      super();
      this.target = target;
   }

   /* (non-Javadoc)
    * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
    */
   @Override
   public final void windowClosing(WindowEvent e)
   {
      // Only closing the window dismisses the target; other window events are ignored.
      target.dismiss();
   }
}
