package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * BufferCountMouseListener listens to mouse clicked events of the AudioSettingsPanel's 
 * bufferCountSlider. It resets its value to the default buffer count when the right mouse button
 * is clicked.
 * 
 * @extends MouseAdapter
 *
 */
final class BufferCountMouseListener extends MouseAdapter
{
	// Member
	private AudioSettingsPanel owner;
	
	/**
	 * Constructor of BufferCountMouseListener
	 * 
	 * @param panel An AudioSettingsPanel
	 */
	BufferCountMouseListener(AudioSettingsPanel panel)
	{
		owner = panel;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent e) 
	{
		// Only a right click resets the slider. Other clicks leave it to its normal handling.
		if (SwingUtilities.isRightMouseButton(e))
		{
			owner.dspBufferCountSlider.setValue(owner.preferences.getAudioDSPBufferCount(true));
		}
	}
}
