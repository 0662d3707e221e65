/*
 * Right-clicking resets the owner's stream buffer size slider to the value preferences give for
 * getAudioStreamBufferSize(true); left and middle clicks leave it alone.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class StreamBufferResetListener extends MouseAdapter
{
    private AudioSettingsPanel owner;

    StreamBufferResetListener(AudioSettingsPanel owner)
    {
       super();
       this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
       if(SwingUtilities.isRightMouseButton(e))
       {
          owner.streamBufferSizeSlider.setValue(owner.preferences.getAudioStreamBufferSize(true));
       }
    }
}
