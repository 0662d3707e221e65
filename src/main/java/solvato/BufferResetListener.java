/*
 * On a right-click, puts the owner's buffer-size slider back to the value preferences give for
 * getAudioBufferSize(true); clicks with other buttons do nothing.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class BufferResetListener extends MouseAdapter
{
    private AudioSettingsPanel owner;

    BufferResetListener(AudioSettingsPanel owner)
    {
       super();
       this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
       if(SwingUtilities.isRightMouseButton(e))
       {
          owner.bufferSizeSlider.setValue(owner.preferences.getAudioBufferSize(true));
       }
    }
 }
