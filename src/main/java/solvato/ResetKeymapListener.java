package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ResetKeymapListener listens to actions that occur on the KeyMappingPanel's Reset button.
 * If activated, all keyboard shortcuts in the keymapping panel and thus the application itself,
 * are reset to their default values.
 * 
 * @implements ActionListener
 */
final class ResetKeymapListener implements ActionListener 
{
	// Member
	private KeyMappingPanel panel;
	
	/**
	 * Constructor of ResetKeymapListener
	 * 
	 * @param panel A KeyMappingPanel
	 */
	ResetKeymapListener(KeyMappingPanel panel)
	{
		super();
		
		this.panel = panel;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) 
	{
		// Reset keymap
		FocusKeyManager.getInstance().resetToDefaults();
		// Reloaded after the reset so the table shows the defaults. The last-keymap preference is
		// left as it was.
		panel.getTableModel().reload();
	}

}
