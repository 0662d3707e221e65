/*
 * Passes a controller value to one of four deck controls. The deck number picks the first or
 * second channel, and the shared static deckMode picks that channel's primary control (mode 0) or
 * its secondary control (any other mode). The host passed to the constructor is not kept.
 */
package solvato;

// -----------------------------------------------------------------------------
final class DeckControlListener 
extends OverridableAction
// -----------------------------------------------------------------------------
{
   // -----------------------------------------------------
   DeckControlListener(MidiControllerHost host)
   {   }

   // -----------------------------------------------------
   @Override
   public final void actionPerformed(PlayerEvent event, int deckA_B)
   {
      int value = event.getValue();
      DeckControl control = null;
      // Only deck 1 selects the first channel; 2 or any other number goes to the second.
      if (deckA_B == 1) {
         if (MidiControllerHost.deckMode == 0)
            control = ApplicationContext.getInstance().getFirstChannel().getPrimaryControl();
         else
            control = ApplicationContext.getInstance().getFirstChannel().getSecondaryControl();
      }
      else {
         if (MidiControllerHost.deckMode == 0)
            control = ApplicationContext.getInstance().getSecondChannel().getPrimaryControl();
         else
            control = ApplicationContext.getInstance().getSecondChannel().getSecondaryControl();
      }
      // The raw event value is passed on unchanged, without scaling.
      control.setValue(value);
   }
}
