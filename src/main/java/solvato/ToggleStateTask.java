/*
 * Asks the main frame to quit. The toggle is disabled during the attempt, deselected if quit
 * returns false, and enabled again afterwards.
 */
package solvato;

final class ToggleStateTask implements Runnable
{
   private QuitControl owner;

   ToggleStateTask(QuitControl owner1) {  owner = owner1;   }

   public final void run()
   {
      owner.toggle.setEnabled(false);
      boolean success = com.solvato.main.view.MainFrame.getInstance().quit(false);
      if (!success) {
         owner.toggle.setSelected(false);
      }
      owner.toggle.setEnabled(true);
   }
}
