/*
 * On any action, hands the owner player's current file back to its startFileLoad, reloading that
 * file.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener
{
   private SoundPlayerPanel owner;

   ReloadActionListener(SoundPlayerPanel owner)
   {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e)
   {
      this.owner.startFileLoad(this.owner.getCurrentFile());
   }
}
