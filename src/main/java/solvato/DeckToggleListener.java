/*
 * Maps a controller button to a channel toggle according to the static deckMode. In mode 0 the
 * monitor toggle follows the value: 127 selects it and any other value deselects it, so it stays
 * on only while held. In mode 1 the keep-level toggle flips only on 127, so a press followed by a
 * release flips it once. Other modes do nothing, deck 1 means the first channel, and any other
 * number means the second channel.
 */
package solvato;

// -----------------------------------------------------------------------------
final class DeckToggleListener 
extends OverridableAction
// -----------------------------------------------------------------------------
{
   // -----------------------------------------------------
   DeckToggleListener(MidiControllerHost host)
   {    }

   // -----------------------------------------------------
   @Override
   public final void actionPerformed(PlayerEvent event, int deckA_B)
   {
      int value = event.getValue();
      if (deckA_B == 1) {
         if (MidiControllerHost.deckMode == 0) {
            javax.swing.AbstractButton toggle = ApplicationContext.getInstance().getFirstChannel().getMonitorToggle();
            // Selected for 127, deselected for anything else, including a release value of 0.
            toggle.setSelected(value == 127);
         }
         else if (MidiControllerHost.deckMode == 1) {
            AbstractFaderToggle toggle = ApplicationContext.getInstance().getFirstChannel().getKeepLevelToggle();
            // The release value is ignored, so each press toggles the state.
            if (value == 127)
               toggle.setSelected(!toggle.isSelected());
         }
      }
      else {
         if (MidiControllerHost.deckMode == 0) {
            javax.swing.AbstractButton toggle = ApplicationContext.getInstance().getSecondChannel().getMonitorToggle();
            toggle.setSelected(value == 127);
         }
         else if (MidiControllerHost.deckMode == 1) {
            AbstractFaderToggle toggle = ApplicationContext.getInstance().getSecondChannel().getKeepLevelToggle();
            if (value == 127)
               toggle.setSelected(!toggle.isSelected());
         }
      }
   }
}
