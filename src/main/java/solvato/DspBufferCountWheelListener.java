/*
 * Steps the owner's DSP buffer count slider one minor tick per wheel event: positive rotation,
 * toward the user, raises it.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class DspBufferCountWheelListener implements MouseWheelListener
{
   private AudioSettingsPanel owner;

   DspBufferCountWheelListener(AudioSettingsPanel owner)
   {
      this.owner = owner;
   }

   public final void mouseWheelMoved(MouseWheelEvent e)
   {
     // Negative and zero rotations both fall to the decrease branch.
     if(e.getWheelRotation() > 0)
     {
        owner.dspBufferCountSlider.increaseValueByMinorTickSpacing();
     }
     else
     {
        owner.dspBufferCountSlider.decreaseValueByMinorTickSpacing();
     }
   }
}
