package solvato;

import java.awt.event.ItemEvent;

/**
 * KeepLevelButton is the channel's keep-level toggle: it passes its selection
 * state on to the associated player panel.
 * 
 *
 */
final class KeepLevelButton extends AbstractFaderToggle
{
	/**
	 * Creates a KeepLevelButton with the given players panel
	 * associated with this button.
	 * 
	 * @param individualPlayerPanel The player panel of this fader toggle
	 */
	KeepLevelButton(PlayList playList, SoundPlayerPanel individualPlayerPanel, String accessKey, String description)
	{
		super(individualPlayerPanel, accessKey, description);
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public final void itemStateChanged(ItemEvent e)
	{
		// Both transitions are handled: selected turns keep-level on, and deselected turns it off.
		soundPlayer.setKeepLevel(e.getStateChange() == ItemEvent.SELECTED);
	}
}
