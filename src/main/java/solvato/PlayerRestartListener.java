package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayerRestartListener implements ActionListener
{

   private MainWindow mixer;

   PlayerRestartListener(MainWindow mixer) {  this.mixer = mixer;    }

   /**
    * Timer tick for player 1. It stops the timer, then sets the delay to zero once the cue panel
    * state is 1, and otherwise restarts the timer to check again.
    */
   public final void actionPerformed(ActionEvent e)
   {
      this.mixer.restartTimers[0].stop();
      SoundPlayerPanel sp = this.mixer.getSoundPlayerPanelByPlayerID(1);
      int slotNo = sp.getCuePanel().getState();
      if (slotNo == 1)
         sp.getPlayerModel().setDelay(0.00);
      else
         this.mixer.restartTimers[0].start();
   }

}
