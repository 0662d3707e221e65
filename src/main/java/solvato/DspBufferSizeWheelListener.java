/*
 * Nudges the owner's DSP buffer size slider by its minor tick spacing on every wheel event,
 * raising it for positive rotation.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class DspBufferSizeWheelListener implements MouseWheelListener
{
    private AudioSettingsPanel owner;

    DspBufferSizeWheelListener(AudioSettingsPanel owner)
    {
       this.owner = owner;
    }

    public final void mouseWheelMoved(MouseWheelEvent e)
    {
      // Rotation away from the user, or zero, lowers the value instead.
      if(e.getWheelRotation() > 0)
      {
         owner.dspBufferSizeSlider.increaseValueByMinorTickSpacing();
      }
      else
      {
         owner.dspBufferSizeSlider.decreaseValueByMinorTickSpacing();
      }
    }
 }
