/*
 * Routes jog wheel events by the shared static jogMode. In mode 0 the wheel pitches when the
 * deck's panel is active and its player model is not ready, and frame-searches otherwise. Mode 1
 * calls jogwheelForFAMode, mode 2 calls jogwheelForPlaylistMode, and any other mode ignores the
 * event.
 */
package solvato;

// -----------------------------------------------------------------------------
final class JogWheelListener 
extends OverridableAction
// -----------------------------------------------------------------------------
{
   private MidiControllerHost host;

   JogWheelListener(MidiControllerHost host) {   this.host = host;   }

   @Override
   public final void actionPerformed(PlayerEvent event, int deckA_or_B)
   {
      if (MidiControllerHost.jogMode == 0) {
         SoundPlayerPanel p = this.host.getSoundPlayerPanelByPlayerID(deckA_or_B);
         if (p.isActive() && !p.getPlayerModel().isReady())
            this.host.jogwheelForPitching(deckA_or_B, event);
         else
            this.host.jogwheelForFrameSearching(deckA_or_B, event);
      }
      else if (MidiControllerHost.jogMode == 1) {
         this.host.jogwheelForFAMode(deckA_or_B, event);
      }
      else if (MidiControllerHost.jogMode == 2) {
         this.host.jogwheelForPlaylistMode(deckA_or_B, event);
      }
   }
}
