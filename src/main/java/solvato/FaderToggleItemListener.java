package solvato;

import java.awt.event.ItemEvent;

/**
 * FaderToggleItemListener passes the selection state of its toggle
 * on to the associated player panel.
 * 
 *
 */
final class FaderToggleItemListener extends AbstractFaderToggle
{
	/**
	 * Creates a FaderToggleItemListener with the given players panel
	 * associated with this listener.
	 * 
	 * @param individualPlayerPanel The player panel of this fader toggle
	 */
	FaderToggleItemListener(PlayList playList, SoundPlayerPanel individualPlayerPanel, String accessKey, String description)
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
