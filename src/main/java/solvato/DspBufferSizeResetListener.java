/*
 * A right-click restores the owner's DSP buffer size slider to the value preferences return from
 * getAudioDSPBufferSize(true); other mouse buttons are ignored.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class DspBufferSizeResetListener extends MouseAdapter
{
    private AudioSettingsPanel owner;

    DspBufferSizeResetListener(AudioSettingsPanel owner)
    {
       super();
       this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
       if(SwingUtilities.isRightMouseButton(e))
       {
          owner.dspBufferSizeSlider.setValue(owner.preferences.getAudioDSPBufferSize(true));
       }
    }
 }
