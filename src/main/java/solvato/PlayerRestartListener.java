/*
 * Restart timer action for player 1: it stops timer 0 and, when the cue panel state is 1, sets the
 * player model's delay to 0; otherwise it starts the timer again, so the check repeats until that
 * state is reached.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayerRestartListener implements ActionListener
{

   private MidiControllerHost host;

   PlayerRestartListener(MidiControllerHost host) {  this.host = host;    }

   public final void actionPerformed(ActionEvent e)
   {
      this.host.restartTimers[0].stop();
      SoundPlayerPanel sp = this.host.getSoundPlayerPanelByPlayerID(1);
      int slotNo = sp.getCuePanel().getState();
      if (slotNo == 1)
         sp.getPlayerModel().setDelay(0.00);
      else
         this.host.restartTimers[0].start();
   }

}
