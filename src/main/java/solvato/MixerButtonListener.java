package solvato;

// -----------------------------------------------------------------------------
final class MixerButtonListener 
extends OverridableAction
// -----------------------------------------------------------------------------
{
   private MainWindow mixer;

   MixerButtonListener(MainWindow mixer) {  this.mixer = mixer;   }

   /**
    * Only the value 127 selects the button of player 1 or 2; any other value deselects it. Other
    * player IDs are ignored.
    */
   @Override
   public final void actionPerformed(PlayerEvent event, int playerID)
   {
      int value = event.getValue();
      if (playerID == 1) {
         this.mixer.firstMixerButton.getButton().setSelected(value == 127);
      }
      else if (playerID == 2) {
         this.mixer.secondMixerButton.getButton().setSelected(value == 127);
      }
   }
}
