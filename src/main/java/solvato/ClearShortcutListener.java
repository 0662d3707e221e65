package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ClearShortcutListener listens to actions that occur on the KeyMappingPanel's "No Shortcut" button.
 * It removes the shortcut for the selected action, i.e. it clears the appropriate
 * cell in the keymapping table.
 * 
 * @implements ActionListener
 *
 */
final class ClearShortcutListener implements ActionListener 
{
	// Member
	private KeyMappingPanel panel;
	
	/**
	 * Constructor of the ClearShortcutListener
	 * 
	 * @param panel A KeyMappingPanel
	 */
	ClearShortcutListener(KeyMappingPanel panel)
	{
		super();
		
		this.panel = panel;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) 
	{
		// Model indices are used for the write because sorting or filtering can make them differ
		// from view indices.
		int selectedRow = panel.table.getSelectedModelRow();
		int selectedColumn = panel.table.getSelectedModelColumn();
		// A row must be selected. With none this is -1, and the reselection below rejects it. It
		// is read before the write, since a model change can drop the selection.
		int viewRow = panel.table.getSelectedRow();
		
		// remove keystroke in table model		
		panel.table.getKeymapModel().setValueAt(null, selectedRow, selectedColumn);
		
		// reselect row and its cells
		panel.table.setRowSelectionInterval(viewRow, viewRow);		
	}

}
