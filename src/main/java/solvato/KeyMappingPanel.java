package solvato;

import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveTableView;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * KeyMappingPanel provides GUI functionality to change the keyboard shortcuts of the
 * application. It therefore consists of a KeymapTable with appropriate buttons.
 * 
 * @extends AbstractSetupPanel
 *
 */
public final class KeyMappingPanel extends AbstractSetupPanel 
{				
	// Members
	KeymapTable table;
	/**
	 * Stays disabled, with an edition suffix on its label, when licence check 2 fails.
	 */
	private MultifireButton noShortcutButton;
	/**
	 * One shared instance. LearnToggleListener attaches it while learning and removes this same
	 * object afterwards, so it must not be replaced in between.
	 */
	KeyAdapter   keyListener;
    LearnToggleButton learnButton;
    private MenuManager resources;                
                    
	/**
	 * Constructor of KeyMappingPanel
	 * 
	 */
	public KeyMappingPanel()
	{
		super();
		
		initialize();		
	}
	
	/**
	 * Initialize the GUI components of this panel.
	 * 
	 */
	@Override
	protected final void buildLayout()
	{             
		// Fetched first, because every title and button label below is read from it.
		resources = MenuManager.getInstance();
                
		// Set layout
		setLayout(new BorderLayout());
		
		// Create offset panel
		DialogContent offset = new DialogContent();
		
		// Create Task Pane
		CollapsibleTaskPane taskPane = new CollapsibleTaskPane(offset);
		taskPane.setTitle(resources.createMessageNew("setup/keymap/l_keymapping"));
                
                // If this check fails, the pane stays usable and only its title gets an upper-case
                // edition suffix.
                if (!LicenseChecker.hasFeature(4))
        	{
                    taskPane.setTitle(taskPane.getTitle() + " (" + 
                            "DeckStudio Professional".toUpperCase() + ")");
        	}
                                
		// One column that fills the width. Row 0 takes all spare height for the table, and rows 1
		// and 2 get the preferred height of the two button rows. The "0,0", "0,1" and "0,2"
		// constraints below refer to these cells.
		TableLayout layout = new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED} });
		taskPane.setLayout(layout);
		
                // Create keymap table
		table = new KeymapTable();
		DropScrollPane scrollPane = new DropScrollPane(table);
		taskPane.add(scrollPane,"0,0");
		
                // Create a panel for key learning
		JPanel buttonPanel = new JPanel();
		// One row of two cells: learn, then clear.
		buttonPanel.setLayout(new GridLayout(1,2));
		// Create listener
		keyListener = new LearnKeyListener(this);
		// Create button		
		learnButton = new LearnToggleButton();
                resources.updateJButtonNew(learnButton,"setup/keymap/jbutton[@id='learn']");
                learnButton.addItemListener(new LearnToggleListener(this));
                
                // If the check fails, the button is labelled and disabled, so learning and its key
                // listener can never start.
                if (!LicenseChecker.hasFeature(2))
        	{
                    learnButton.setText(learnButton.getText() + " (" + 
                            "DeckStudio Professional" + ")");
                    learnButton.setEnabled(false);
        	}
                
		buttonPanel.add(learnButton);	
		// Create button
		noShortcutButton = new MultifireButton("No Shortcut");
                
                // Same licence gate as the learn button, so clearing is blocked along with
                // learning.
                if (!LicenseChecker.hasFeature(2))
        	{
                    noShortcutButton.setText(noShortcutButton.getText() + " (" + 
                            "DeckStudio Professional" + ")");
                    noShortcutButton.setEnabled(false);
        	}
                
		noShortcutButton.addActionListener(new ClearShortcutListener(this));		
		buttonPanel.add(noShortcutButton);	                        
		taskPane.add(buttonPanel,"0,1");
		               
		JPanel manageButtonsPanel = new JPanel();
		// One row of three cells, filled in the order reset, import, export.
		manageButtonsPanel.setLayout(new GridLayout(1,3));
		// Create button
		MultifireButton reset = new MultifireButton();
                resources.updateJButtonNew(reset,"setup/keymap/jbutton[@id='reset']");
		reset.addActionListener(new ResetKeymapListener(this));
                
		// The reset, import and export buttons each get the same gate on their own.
		if (!LicenseChecker.hasFeature(2))
        {
            reset.setText(reset.getText() + " (" + 
                            "DeckStudio Professional" + ")");
            reset.setEnabled(false);
        }
		manageButtonsPanel.add(reset);
		
		// Create button
		MultifireButton importButton = new MultifireButton();
                resources.updateJButtonNew(importButton,"setup/keymap/jbutton[@id='import']");
		importButton.addActionListener(new ImportKeymapListener(this));
                
                if (!LicenseChecker.hasFeature(2))
        	{
                    importButton.setText(importButton.getText() + " (" + 
                            "DeckStudio Professional" + ")");
                    importButton.setEnabled(false);
        	}
		manageButtonsPanel.add(importButton);	
		
		// Create button
		MultifireButton exportButton = new MultifireButton();
                resources.updateJButtonNew(exportButton,"setup/keymap/jbutton[@id='export']");
		exportButton.addActionListener(new ExportKeymapListener(this));		
                
		if (!LicenseChecker.hasFeature(2))
        	{
                    exportButton.setText(exportButton.getText() + " (" + 
                            "DeckStudio Professional" + ")");
                    exportButton.setEnabled(false);
        	}
		manageButtonsPanel.add(exportButton);	
		
		taskPane.add(manageButtonsPanel,"0,2");
		
		// Expand taskpane
		taskPane.setExpanded(true);
		
		// Now add taskpane to offset panel
		offset.add(taskPane);
		
		// Now add to center
		add(offset, BorderLayout.CENTER);
	}		
	
        /**
         * This methods resets the keystroke for previewing a track.<br>
         * It searches the corresponding action "previewTrack" in the InputMap of the Filearchive table,
         * retrieves the corresponding {@link KeyStroke} and applies this as the new preview key
         * stroke in the system preferences.
         * 	 
         */
	public final void resetPreviewKeyStroke()
	{
		// First deselect the learn button, so that listeners won't be attached anymore
		if (learnButton != null)
			learnButton.setSelected(false);
                		
		// Reset keymap table
		if (table != null)
			table.getKeymapModel().reload();
		
		String actionID = "previewTrack";
		ArchiveTableView fileArchiveTable = (com.solvato.widgets.filearchive.FileArchivePanel.getInstance()).getTable();
		SystemPreferences preferences = SystemPreferences.getInstance();
		
		// Stays null when the map is missing or has no previewTrack binding, and that null is then
		// written to the preferences.
		KeyStroke previewKey = null;		
		// Only bindings that apply while focus is inside the file archive table are searched.
		InputMap map = fileArchiveTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		if (map != null) 
		{
			KeyStroke[] keys = map.allKeys();
			
			for(KeyStroke key: keys)
			{
				// Values are cast to String, so the map must hold only String action keys. allKeys
				// also lists parent bindings, and get finds those too.
				String value = (String)map.get(key);							
					
				if (value.equals(actionID))
				{									
					// The first match wins. If several keystrokes map to previewTrack, the order
					// of allKeys decides which one is stored.
					previewKey = key;
					break;
				}
			}
		}
		
		// Apply the keystroke in system preferences
		preferences.fa_setPreviewPlayerKeyStroke(previewKey);
		
	}
        
	
	/**
	 * Deselects the learn button of the keymapping panel.
	 * 
	 */
	public final void deselectLearn()
	{
            // Requires initComponents to have run. If the button was selected, this fires
            // LearnToggleListener, which detaches the learn key listener.
            this.learnButton.setSelected(false);
	}
	
	/**
	 * Returns the KeymapTableModel used in this keymapping panel.
	 * 
	 * @return The KeymapTableModel used in this keymapping panel.
	 */
	final KeymapTableModel getTableModel()
	{
		// The cast assumes the table was given a KeymapTableModel.
		return (KeymapTableModel)table.getModel();
	}
}
