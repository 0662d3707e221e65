package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * ImportKeymapListener listens to actions that occur on the KeyMappingPanel's Import button.
 * If clicked, an ImportKeymapFileChooser is shown so the user can select and import the keymapping
 * file.
 * 
 * @implements ActionListener
 */
final class ImportKeymapListener implements ActionListener 
{
	// Member
	private KeyMappingPanel panel;
	
	/**
	 * Constructor of the ImportKeymapListener
	 * 
	 * @param panel A KeyMappingPanel
	 */
	ImportKeymapListener(KeyMappingPanel panel)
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
		File file = ImportKeymapFileChooser.getInstance().chooseFile();
		
		// Import file if selected
		if (file != null && file.exists())
		{
			// A cancelled chooser (null) or a missing file imports nothing and leaves the
			// last-keymap preference alone. The table is reloaded and refreshed only after the
			// import, so it shows the imported bindings.
			FocusKeyManager.getInstance().importKeymap(file);
			panel.table.getKeymapModel().reload();
			panel.table.refresh();
			
			// finally make this keymapping the default
			SystemPreferences.getInstance().setLastKeyMapping(file);
		}
	}

}
