package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * LearnToggleListener listens to actions that occur on the KeyMappingPanel's Learn button.
 * It listens to the selected state of this button so that it can register and deregister 
 * the key learn listener on the different components in KeyMappingPanel.
 *
 * @implements ItemListener
 */
final class LearnToggleListener implements ItemListener
{
	// Member
	private KeyMappingPanel panel;
	
	/**
	 * Constructor of the LearnToggleListener
	 * 
	 * @param panel A KeyMappingPanel
	 */
	LearnToggleListener(KeyMappingPanel panel)
	{
		super();
		
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public final void itemStateChanged(ItemEvent e)
	{
		// The one shared listener goes on the panel, the learn button and the table, so keys are
		// caught whichever has focus. Deselecting removes that same instance from all three.
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			panel.addKeyListener(panel.keyListener);
			panel.learnButton.addKeyListener(panel.keyListener);
			panel.table.addKeyListener(panel.keyListener);
		}
		else
		{
			panel.removeKeyListener(panel.keyListener);
			panel.learnButton.removeKeyListener(panel.keyListener);
			panel.table.removeKeyListener(panel.keyListener);
		}
	}
}
