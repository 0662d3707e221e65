/*
 * Copies a controller value onto the first or second mixer button: 127 selects it and any other
 * value deselects it; player IDs other than 1 and 2 are ignored.
 */
package solvato;

// -----------------------------------------------------------------------------
final class MixerButtonListener 
extends OverridableAction
// -----------------------------------------------------------------------------
{
   private MidiControllerHost host;

   MixerButtonListener(MidiControllerHost host) {  this.host = host;   }

   @Override
   public final void actionPerformed(PlayerEvent event, int playerID)
   {
      int value = event.getValue();
      if (playerID == 1) {
         this.host.firstMixerButton.getButton().setSelected(value == 127);
      }
      else if (playerID == 2) {
         this.host.secondMixerButton.getButton().setSelected(value == 127);
      }
   }
}
