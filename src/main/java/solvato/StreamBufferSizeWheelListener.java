/*
 * Changes the owner's stream buffer size slider by one minor tick per wheel event, increasing it
 * when rotation is positive.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class StreamBufferSizeWheelListener implements MouseWheelListener
{
   private AudioSettingsPanel owner;

   StreamBufferSizeWheelListener(AudioSettingsPanel owner)
   {
      this.owner = owner;
   }

   public final void mouseWheelMoved(MouseWheelEvent e)
   {
     // Any rotation of zero or less decreases it, so a zero-rotation event still moves the slider.
     if(e.getWheelRotation() > 0)
     {
        owner.streamBufferSizeSlider.increaseValueByMinorTickSpacing();
     }
     else
     {
        owner.streamBufferSizeSlider.decreaseValueByMinorTickSpacing();
     }
   }
}
