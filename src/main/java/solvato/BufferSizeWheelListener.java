/*
 * Moves the owner's buffer-size slider by one minor tick per wheel event, up when the wheel turns
 * toward the user and down otherwise.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class BufferSizeWheelListener implements MouseWheelListener
{
   private AudioSettingsPanel owner;

   BufferSizeWheelListener(AudioSettingsPanel owner)
   {
      this.owner = owner;
   }

   public final void mouseWheelMoved(MouseWheelEvent e)
   {
     // A zero rotation also lowers the value.
     if(e.getWheelRotation() > 0)
     {
        owner.bufferSizeSlider.increaseValueByMinorTickSpacing();
     }
     else
     {
        owner.bufferSizeSlider.decreaseValueByMinorTickSpacing();
     }
   }
}
