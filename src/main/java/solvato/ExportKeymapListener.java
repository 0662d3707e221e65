package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * ExportKeymapListener listens to actions that occur on the KeyMappingPanel's Export button.
 * If clicked, the KeymapSaveDialog is shown which lets the user export and save the 
 * current keyboard shortcuts.
 * 
 * @implements ActionListener
 *
 */
final class ExportKeymapListener implements ActionListener 
{
	// Member
	private KeyMappingPanel panel;
	
	/**
	 * Constructor of the ExportKeymapListener
	 * 
	 * @param panel A KeyMappingPanel
	 */
	ExportKeymapListener(KeyMappingPanel panel)
	{
		super();
		
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e)
	{
		// Display filechooser
		File file = KeymapSaveDialog.getInstance().chooseFile();
		
		// Export file if selected
		if (file != null)
		{
			// Writes the keymap held by the table model, so edits made in the table are exported.
			// The file need not exist yet, and null means the dialog was cancelled.
			FocusKeyManager.getInstance().exportKeymap(panel.getTableModel().getKeymap(), file);
            
			// finally make this keymapping the default
            SystemPreferences.getInstance().setLastKeyMapping(file);
		}
	}

}
