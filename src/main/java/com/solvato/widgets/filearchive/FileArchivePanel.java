/*
 * A single Swing panel for the file archive, with the group tree on the left and the track table
 * with its search bar on the right of a split pane. Most user commands start from the group
 * selected in the tree, fetch tracks from FileArchiveDatabase or LibraryManager, and hand them to
 * a background task or a dialog. Group changes are written to the database and mirrored into the
 * tree model by hand. The table is filled only through loadGroupContents, so commands that change
 * data end with refresh(). Divider, tree and column state are restored in the constructor and
 * written back by saveHiddenColumns.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTree_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.AudioFileChooser;
import com.solvato.main.view.AddFilesChooser;
import com.solvato.main.view.CsvFileChooser;
import com.solvato.main.view.MainFrame;
import com.solvato.main.view.SkinManager;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.table.TableColumnExt;

import solvato.AnalyzeTask;
import solvato.ComboBox;
import solvato.CalcBpmTask;
import solvato.DeckManager;
import solvato.DialogUtils;
import solvato.DropScrollPane;
import solvato.FileLoadChooser;
import solvato.FileSaveChooser;
import solvato.GroupScanTask;
import solvato.HeaderLabel;
import solvato.InfoDialog;
import solvato.ItemList;
import solvato.LibraryManager;
import solvato.MenuManager;
import solvato.MultifireButton;
import solvato.PlaylistGroup;
import solvato.ProgressDialog;
import solvato.ReadId3TagsTask;
import solvato.TagEditDialog;
import solvato.ArchiveRefreshListener;
import solvato.TaskDialog;
import solvato.ArchiveEntry;

/**
 * Only one panel exists: the constructor is private and getInstance creates it on first use. The
 * tree, table and listeners receive this panel and call back into it.
 */
public final class FileArchivePanel extends JPanel
{
	/**
	 * Holds the single panel. It is set once by getInstance and never cleared here.
	 */
	private static FileArchivePanel instance;
	/**
	 * The archive database singleton. Group and item changes are written here, and the tree model
	 * is updated next to it by the methods below.
	 */
	FileArchiveDatabase groupStore;
	private JSplitPane splitPane;
	/**
	 * The MenuManager singleton, used only for localized texts. createMessage takes
	 * comma-separated keys, while createMessageNew takes slash-separated paths.
	 */
	SwingFactory_HC factory;

	/**
	 * Package-private. Like the table below, the tree is built with a reference back to this
	 * panel.
	 */
	FileArchiveTree tree;
	ArchiveTableView table;

	Logger logger;
	private JComponent headerPanel;
	private ComboBox viewCombo;
	private DropScrollPane tableScrollPane;
	private JPanel leftPanel;
	MultifireButton menuButton;
	/**
	 * Sits in the bottom row of the right pane. focusSearch reaches into its searchField.
	 */
	private FileArchiveSearchPanel searchPane;



	/**
	 * Synchronized, so two threads calling at the same moment cannot each build a panel.
	 */
	public static synchronized FileArchivePanel getInstance()
	{
		if(FileArchivePanel.instance == null)
			FileArchivePanel.instance = new FileArchivePanel();

		return FileArchivePanel.instance;
	}

	/**
	 * The order matters. The tree and table are created before the scroll panes that wrap them,
	 * and their saved state is restored only after everything is placed in the split pane.
	 */
	private FileArchivePanel() 
	{
		super();
		
		groupStore = FileArchiveDatabase.getInstance();
		factory = MenuManager.getInstance();
		logger = Logger.getLogger(this.getClass().getName());

		setOpaque(false);
		setLayout(new BorderLayout());

		this.tree = new FileArchiveTree(this);
		this.table = new ArchiveTableView(this);

		setOpaque(true);
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setDividerSize(3);
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		splitPane.setBackground(SkinManager.HEADER_BACKGROUND);

		splitPane.setContinuousLayout(true);

		// FILL used as a TableLayout size gives that row or column whatever space is left.
		double f = TableLayout.FILL;

		JPanel leftPanel = new JPanel();
		leftPanel.setBackground(SkinManager.PANEL_BACKGROUND);
		leftPanel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 2));

		leftPanel.setOpaque(true);

		// One filling column. Rows are a 17 px header, the tree filling the rest, a 1 px gap that
		// stays empty, and the 22 px menu button.
		double[][] leftCol_layout = {{f}, {17, f, 1, 22}};	
		leftPanel.setLayout(new TableLayout(leftCol_layout));

		// HEADER -------------------------------------
		double[][] searchCol = {{34, f, TableLayout.PREFERRED}, {18}};
		// Columns: 34 px left blank, the label fills, and the lock checkbox takes its preferred
		// size; a single 18 px row.
		TableLayout layout = new TableLayout(searchCol);

		JPanel searchPanel = new JPanel(layout);
		searchPanel.setOpaque(true);

		HeaderLabel headerLabel = new HeaderLabel();
		MenuManager.getInstance().updateJLabelNew(headerLabel, "filearchive/tree/jlabel[@id='header']");
		searchPanel.setBackground(SkinManager.HEADER_BACKGROUND); 
		headerLabel.setOpaque(false);
		headerLabel.setFont(SkinManager.getInstance().labelFont);
		headerLabel.setForeground(SkinManager.HEADER_FOREGROUND);
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Cell "1,0" is the filling middle column. Column 0 stays empty, which gives the 34 px
		// inset.
		searchPanel.add(headerLabel, "1,0");

		// LOCK :: DISABLE DND =================================
		ImageIcon unlockedIcon = new ImageIcon(getClass().getResource("/res/pics/widgets/filearchive/icon_lock_off.png"));
		ImageIcon lockedIcon = new ImageIcon(getClass().getResource("/res/pics/widgets/filearchive/icon_lock_on.png"));
		JCheckBox lockButton = new JCheckBox();
		lockButton.setFocusable(false);
		lockButton.setOpaque(false);
		lockButton.setBorderPainted(false);
		lockButton.setFocusPainted(false);
		// Checked shows the locked icon, and checked means drag and drop is disabled in the tree.
		// This matches the preference read below.
		lockButton.setSelectedIcon(lockedIcon);
		lockButton.setIcon(unlockedIcon);
		lockButton.setRolloverEnabled(false);
		lockButton.setPressedIcon(lockedIcon);
		lockButton.setToolTipText(MenuManager.getInstance().createMessageNew("filearchive/tree/jcheckbox[@id='lock']/tt"));
		// The listener is attached before setSelected. When the preference is true, the box
		// changes from unchecked to checked, and Swing fires an item event into DnDToggleListener
		// during construction.
		lockButton.addItemListener(new DnDToggleListener(this));

		boolean isDisabled = SystemPreferences.getInstance().fa_isDisableDnDInFATree();
		lockButton.setSelected(isDisabled);
		searchPanel.add(lockButton, "2,0");

		this.headerPanel = searchPanel;

		// MENU button
		this.menuButton = new MultifireButton();		
		this.menuButton.setIcon(new ImageIcon(getClass().getResource("/res/pics/main/b_fa_menu_en.png")));
		this.menuButton.setHorizontalAlignment(SwingConstants.CENTER);
		this.menuButton.setBackground(SkinManager.HEADER_BACKGROUND);
		this.menuButton.setForeground(SkinManager.HEADER_FOREGROUND);
		this.menuButton.setMargin(new Insets(1, 2, 1, 2));
		this.menuButton.setFont(SkinManager.getInstance().buttonFont);
		this.menuButton.setFocusPainted(false);
		this.menuButton.setFont(SkinManager.getInstance().labelFont);
		this.menuButton.setActionCommand("b_menu");
		this.menuButton.addActionListener(new MenuActionListener(this));

		// VIEW MODE COMBO
		this.viewCombo = new ComboBox();	
		this.viewCombo.setFont(SkinManager.getInstance().labelFont);
		this.viewCombo.addItem("FILEARCHIVE");
		this.viewCombo.addItem("EXPLORER");
		this.viewCombo.setBackground(SkinManager.COMBO_BACKGROUND);
		this.viewCombo.setForeground(SkinManager.COMBO_FOREGROUND);
		this.viewCombo.addItemListener(new ViewModeListener(this));

		leftPanel.add(this.headerPanel, "0,0");

		DropScrollPane treeScroller = new DropScrollPane(this.tree);
		treeScroller.setBorder(BorderFactory.createEmptyBorder());
		treeScroller.setBorder(BorderFactory.createLineBorder(SkinManager.PANEL_BACKGROUND));
		leftPanel.add(treeScroller, "0,1");

		// Row 3 is the 22 px row. Row 2, the 1 px gap, gets no component.
		leftPanel.add(this.menuButton, "0, 3");

		this.leftPanel = leftPanel;

		splitPane.setLeftComponent(this.leftPanel);

		JComponent rightPane = new JPanel();

		// The table fills the space, and the search bar takes a 22 px row below it.
		double[][] rightcolLayout = {{f},{f,22}};
		rightPane.setLayout(new TableLayout(rightcolLayout));

		// Add search panel
		this.searchPane = new FileArchiveSearchPanel(this);
		rightPane.add(searchPane,"0,1");

		this.tableScrollPane = new DropScrollPane(this.table);
		this.tableScrollPane.setBorder(BorderFactory.createLineBorder(SkinManager.PANEL_BACKGROUND, 2));
		// The drop target is set on the scroll pane, not the table. Files dropped anywhere in the
		// table area go to FileDropTarget, with the table and this panel as context.
		this.tableScrollPane.setDropTarget(new FileDropTarget(this.table, this));

		this.tableScrollPane.addMouseListener(new TableAreaMouseAdapter(this));
		this.tableScrollPane.getViewport().setBackground(SkinManager.TABLE_BACKGROUND);

		rightPane.add(this.tableScrollPane, "0, 0");	

		splitPane.setRightComponent(rightPane);

		add(splitPane, BorderLayout.CENTER);

		// Restore tree
		this.tree.restoreTreeState();
		this.table.restoreTableState();

		// Set divider location
		SystemPreferences settings = SystemPreferences.getInstance();
		// The divider position is in pixels. saveHiddenColumns stores it again.
		splitPane.setDividerLocation(settings.fa_getDividerLocation());
	}

	//************************************************************************************************************************************************//
	// GETTER :: FILEARCHIVE TREE + TABLE
	//************************************************************************************************************************************************//

	public final ArchiveGroup getSelectedGroup()
	{
		// Callers check the result for null and treat null as no selection.
		return this.tree.getSelectedItem();
	}

	/**
	 * True for any PlaylistGroup and for the group whose id is "2". A null group gives false.
	 * removeGroup and showPopupMenu use it to choose special handling.
	 */
	public static boolean isSmartGroup(ArchiveGroup group)
	{
		if(group != null && 
				(group instanceof PlaylistGroup || 
						group.getId().equals("2")))
			return true;

		return false;
	}

	public final FileArchiveDatabase getGroupStore()
	{
		return groupStore;
	}

	public final FileArchiveTree getTree()
	{
		return this.tree;
	}

	public final ArchiveTableView getTable()
	{
		return this.table;
	}


	/**
	 * showSearchDialog reaches this method through SearchRunnable. With no match, only a message
	 * is shown. With a match, the result group gets a new tree node, which is then expanded and
	 * selected.
	 */
	public final void search(SearchQuery query, boolean descending)
	{
		ArchiveGroup searchGroup;

		searchGroup = this.groupStore.search(query, descending);
		if(searchGroup == null)
		{
			String label = factory.createMessageNew("filearchive/search/label");
			String msg = factory.createMessageNew("filearchive/search/no_results");
			DialogUtils.showMessage(MainFrame.getInstance(), msg, label, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			// Create node
			DefaultMutableTreeNode newNodeTemp = new DefaultMutableTreeNode();
			newNodeTemp.setUserObject(searchGroup);

			// Insert search group node below the group with id "1"
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)this.tree.getModel().getRoot();
			// Only top-level nodes are examined, and the first one with id "1" is used. Each
			// result is appended as that node's last child, so repeated searches stack up until
			// clearSearchGroup removes them.
			for(Enumeration<?> t = rootNode.children(); t.hasMoreElements() ;)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)t.nextElement(); 
				ArchiveGroup iterGroup = (ArchiveGroup)node.getUserObject();
				if(iterGroup.getId().equals("1"))
				{
					((FileArchiveTreeModel)this.tree.getModel()).insertNodeInto(newNodeTemp, node, node.getChildCount());
					break;
				}
			}

			// Expand to search group
			TreePath path = new TreePath(newNodeTemp.getPath());
			this.tree.expandPath(path);
			this.tree.setSelectionPath(path);		
		}
	}

	//************************************************************************************************************************************************//
	// FILEARCHIVE DIALOG
	//************************************************************************************************************************************************//

	public static void showInfoDialog()
	{
		// Static and built with no owner window, so it can be called without the panel.
		InfoDialog dialog = new InfoDialog(null);
		dialog.setVisible(true);
	}

	//************************************************************************************************************************************************//
	// ADD FILES
	//************************************************************************************************************************************************//

	private void loadFiles(File file, boolean partyMode)
	{
		// Starts a plain thread per call and returns at once. addSelectedFiles uses it when files
		// are not added to the selected group.
		Thread t = new Thread(new FileImportTask(this, file, partyMode));
		t.start();
	}

	/**
	 * Imports the chosen files into the selected group, or into the default group when nothing is
	 * selected. The import runs as a worker, so this method returns right after starting it.
	 */
	public final void addFiles()
	{
		// Create file chooser and get files
		AudioFileChooser fc = 
			AudioFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		File[] files = fc.showFileDialog();

		// Check files
		if(files == null)
			return;

		// Set cursor :: WAIT
		MainFrame.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// The "$1" placeholder receives the file count. For example, choosing 3 files inserts "3"
		// into the message.
		String msg = factory.createMessage("filearchive,table,progress_add");
		CancellableProgressMonitor pm = new CancellableProgressMonitor(this, 
				MainFrame.getInstance(), 
				msg.replace("$1", String.valueOf(files.length)), 
				"", 
				0,
				100);
		// The default popup delay would be much longer. With 1 ms the monitor can show almost
		// immediately.
		pm.setMillisToPopup(1);

		ArchiveGroup selectedGroup = null;
		if(this.tree.getSelectedItem() != null)
		{
			selectedGroup = this.getSelectedGroup();
		}
		else
		{
			selectedGroup = this.groupStore.getDefaultGroup();
		}

		final BatchImportTask task = new BatchImportTask(pm, selectedGroup, files);
		// The listener gets the task's property changes together with the monitor, so progress can
		// reach the monitor.
		task.addPropertyChangeListener(new ImportProgressListener(this, pm));
		task.execute();

		// Set cursor :: RESET
		MainFrame.getInstance().setCursor(Cursor.getDefaultCursor());
	}

	//************************************************************************************************************************************************//
	// REFRESH FILEARCHIVE
	//************************************************************************************************************************************************//

	public final void refresh()
	{              
		// Reloads the table for the current tree selection, without selecting the first row or
		// scrolling to the top.
		this.loadGroupContents(this.tree.getSelectedItem(), false, false);
	}

	//************************************************************************************************************************************************//
	// ADD GROUPS, FILES, SELECTED FILES, ...
	//************************************************************************************************************************************************//


	public final void addGroup(ArchiveGroup parentGroup, ArchiveGroup newGroup)
	{
		// A null parent means the database root group. Only the database changes here; no tree
		// node is added, unlike addGroupAndSelect.
		if(parentGroup == null)
			this.groupStore.addGroup(this.groupStore.getRootGroup(), newGroup);
		else
			this.groupStore.addGroup(parentGroup, newGroup);

		logger.info("New group added");
	}

	/**
	 * Each chosen file is either imported into the selected group, or into the root group when
	 * nothing is selected, or handed to loadFiles. The chooser's flags decide this and are the
	 * same for every file.
	 */
	public final void addSelectedFiles()
	{
		// Create file chooser and get files
		AddFilesChooser fc = AddFilesChooser.getInstance();
		fc.setMultiSelectionEnabled(true);
		File[] files = fc.chooseFiles(MainFrame.getInstance());

		// Check files
		if(files == null)
			return;

		for (File file : files) {
			if (fc.isAddToSelectedGroup()) {
				boolean partyMode = fc.isPartyMode();

				// Set cursor :: WAIT
				MainFrame.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


				// Null entries in the chosen array are skipped.
				if(file != null)
				{
					// Each file gets its own monitor, so "$1" is replaced with an empty string
					// rather than a count.
					String msg = this.factory.createMessageNew("filearchive/table/progress_add");
					ProgressMonitor pm = new ProgressMonitor(MainFrame.getInstance(), 
							msg.replace("$1", ""), 
							"", 
							0,
							100);

					ArchiveGroup selectedGroup = null;
					if(this.tree.getSelectedItem() == null)
					{
						selectedGroup = this.groupStore.getRootGroup();
					}
					else
					{
						selectedGroup = this.getSelectedGroup();
					}

					// Each task starts as soon as it is created. With several files, several
					// imports and monitors run at the same time.
					final SingleFileImportTask task = new SingleFileImportTask(this, pm, selectedGroup, file, partyMode);
					task.addPropertyChangeListener(new TaskProgressListener(task, pm, selectedGroup));
					task.execute();
				}

				// Set cursor :: RESET
				MainFrame.getInstance().setCursor(Cursor.getDefaultCursor());
			} else {
				this.loadFiles(file, fc.isPartyMode());
			}
		}
	}

	/**
	 * Searches depth-first and checks a node's descendants before the node itself, comparing
	 * groups by id. nodeRoot itself is never compared. For example, if root holds A with id 5 and
	 * A holds B with id 5, B is returned. Returns null when nothing matches.
	 */
	public final DefaultMutableTreeNode findNode(DefaultMutableTreeNode nodeRoot, ArchiveGroup searchFor)
	{
		DefaultMutableTreeNode search = null;

		DefaultMutableTreeNode temp;
		for(Enumeration<?> t = nodeRoot.children(); t.hasMoreElements() ;) 
		{		
			temp = (DefaultMutableTreeNode)t.nextElement();
			search = findNode(temp, searchFor);

			if(search != null)
				return search;

			ArchiveGroup group = (ArchiveGroup)temp.getUserObject();        	

			if(group.getId().equals(searchFor.getId()))
			{
				return temp;
			}
		}

		return null;
	}

	/**
	 * Cancelling the prompt gives null, which addGroupAndSelect ignores. An empty entry is not
	 * null, so it creates a group with an empty title.
	 */
	public final void createGroup()
	{
		ArchiveGroup nGroup = null; 

		String title = MenuManager.getInstance().createMessage("filearchive,dialogs,fa_new_group,title");
		String msg = MenuManager.getInstance().createMessage("filearchive,dialogs,fa_new_group,message");

		String value = (String)DialogUtils.showInputDialog(
				MainFrame.getInstance(), 
				msg, 
				title, 
				JOptionPane.PLAIN_MESSAGE, 
				null, 
				null, 
				"");

		// Check value and create group
		if (value != null) 
			nGroup = new ArchiveGroup(value);

		// Add group
		ArchiveGroup selectedGroup = this.tree.getSelectedItem();
		// The new group becomes a child of the selected group, or of the root when nothing is
		// selected.
		this.addGroupAndSelect(selectedGroup, nGroup, true);
	}

	/**
	 * The group is written to the database first, then its node is inserted. With a non-null
	 * parent, the node goes under the tree's current selection rather than a node found from
	 * parentGroup, so callers must pass the selected group. A null nGroup does nothing.
	 */
	public final void addGroupAndSelect(ArchiveGroup parentGroup, ArchiveGroup nGroup, boolean asChild)
	{
		if(nGroup == null)
		{
			return;
		}

		DefaultMutableTreeNode newNodeTemp = null;
		DefaultMutableTreeNode parentNodeTemp = null;

		// Add group to root
		if(parentGroup == null) 
		{
			this.groupStore.addGroup(this.groupStore.getRootGroup(), nGroup);

			// Create node
			newNodeTemp = new DefaultMutableTreeNode(nGroup, true);            
			parentNodeTemp = (DefaultMutableTreeNode)this.tree.getModel().getRoot();
		}  
		// Add subgroup node to tree
		else
		{
			this.groupStore.addGroup(parentGroup, nGroup);

			// Create node
			newNodeTemp = new DefaultMutableTreeNode(nGroup, true);
			parentNodeTemp = (DefaultMutableTreeNode)this.tree.getLastSelectedPathComponent();
		}

		// Insert node into model
		((FileArchiveTreeModel)this.tree.getModel()).insertNodeInto(newNodeTemp, parentNodeTemp, parentNodeTemp.getChildCount());

		// asChild only decides whether the new node is expanded and selected. The insert happens
		// either way.
		if(asChild)
		{
			// Expand new group node
			TreePath path = new TreePath(newNodeTemp.getPath());
			this.tree.expandPath(path);
			this.tree.setSelectionPath(path);
		}

		logger.info("New group added");
	}

	//************************************************************************************************************************************************//
	// ANALYZE SELECTED GROUP
	//************************************************************************************************************************************************//

	public final void analyzeGroup(boolean includeSubgroups)
	{
		ArchiveGroup selectedGroup = this.getSelectedGroup();
		if(selectedGroup == null)
			return;

		ArrayList<ArchiveTrack> items = null;

		// Group id "2" takes all playlist items from the database, a PlaylistGroup takes its own
		// playlist's items, and any other group takes its items, its subgroups' too if asked.
		if(selectedGroup.getId().equals("2"))
		{
			items = FileArchiveDatabase.getInstance().getPlaylistItems();
		}
		else if(selectedGroup instanceof PlaylistGroup)
		{
			items = LibraryManager.getInstance().getPlaylistItems(selectedGroup.getId(), true, false);
		}
		else
		{
			items = this.groupStore.getItems(selectedGroup, includeSubgroups);
		}
		// Only null aborts. An empty list still starts the task, while editGroupTags also stops on
		// an empty list.
		if(items == null)
			return;

		AnalyzeTask t = new AnalyzeTask(items);
		// Runs in the background with no listener attached, so nothing here refreshes the table
		// afterwards.
		t.execute();
	}

	//************************************************************************************************************************************************//
	// CALCULATE BPM
	//************************************************************************************************************************************************//

	public final void calcAllBpm()
	{
		// The flags passed to collectItems differ from those used by analyzeAll.
		ArrayList<ArchiveTrack> items = groupStore.collectItems(false, false);
		if(items == null)
			return;

		CalcBpmTask t = new CalcBpmTask(items);
		t.execute();
	}

	public final void calcGroupBpm(boolean includeSubgroups)
	{
		ArchiveGroup selectedGroup = this.getSelectedGroup();
		if(selectedGroup == null)
			return;

		ArrayList<ArchiveTrack> items = null;

		// Items are chosen the same way as in analyzeGroup, then passed to the BPM calculation.
		if(selectedGroup.getId().equals("2"))
		{
			items = FileArchiveDatabase.getInstance().getPlaylistItems();
		}
		else if(selectedGroup instanceof PlaylistGroup)
		{
			items = LibraryManager.getInstance().getPlaylistItems(selectedGroup.getId(), true, false);
		}
		else
		{
			items = this.groupStore.getItems(selectedGroup, includeSubgroups);
		}
		if(items == null)
			return;

		CalcBpmTask t = new CalcBpmTask(items);
		t.execute();
	}

	//************************************************************************************************************************************************//
	// RESET
	//************************************************************************************************************************************************//

	public final void reset()
	{
		// Clear group database
		this.groupStore.clear();

		// Refresh
		this.refresh();

		// Refresh the archive lists of both decks
		DeckManager.getInstance().getLeftPlayer().getFileNavigator().getNavigator().refresh();
		DeckManager.getInstance().getRightPlayer().getFileNavigator().getNavigator().refresh();
	}

	//************************************************************************************************************************************************//
	// RESET ARCHIVES
	//************************************************************************************************************************************************//

	public final void resetArchive()
	{
		String title = factory.createMessageNew("general/dialogs/fa_reset_confirmation/title");
		String msg = factory.createMessageNew("general/dialogs/fa_reset_confirmation/message");

		int dialogResult = DialogUtils.showConfirm(
				MainFrame.getInstance(), 
				msg, 
				title,
				JOptionPane.YES_NO_OPTION);

		// Any other answer than yes, including closing the dialog, cancels the reset.
		if(dialogResult != JOptionPane.YES_OPTION)
			return;

		// Clear leftList and rightList
		DeckManager dm = MainFrame.getInstance().getPlayer();
		ItemList leftList = dm.getLeftPlayer().getFileNavigator().getItemList();
		ItemList rightList = dm.getRightPlayer().getFileNavigator().getItemList();

		// Clear list history
		leftList.removeAll();
		rightList.removeAll();

		// Reset archive database and rebuild tree model
		this.groupStore.reset();
		this.tree.setModel(new FileArchiveTreeModel(this.groupStore.getRootNode()));
		// Clearing the selection keeps no group from the old model selected in the new tree.
		this.tree.clearSelection();
	}

	//************************************************************************************************************************************************//
	// CLEAR SEARCH GROUP
	//************************************************************************************************************************************************//

	public final void clearSearchGroup()
	{
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)this.tree.getModel().getRoot();
		DefaultMutableTreeNode selectedNode = null;
		ArchiveGroup iterGroup = null;

		for(Enumeration<?> t = rootNode.children(); t.hasMoreElements() ;)
		{
			selectedNode = (DefaultMutableTreeNode)t.nextElement();
			iterGroup = (ArchiveGroup)selectedNode.getUserObject();  
			if(iterGroup.getId().equals("1"))
				break;
		}

		if(iterGroup != null && iterGroup.hasChildren())
		{
			// Remove children
			while(selectedNode.getChildCount() > 0) 
				((FileArchiveTreeModel)this.tree.getModel()).removeNodeFromParent((MutableTreeNode)selectedNode.getFirstChild());
		}

		// Clear DATABASE search group
		boolean result = this.groupStore.clearSearchGroup();
		this.refresh();
		if(!result)
			logger.warning("Couldn't clear search group...");
	}                

	//************************************************************************************************************************************************//
	// EXPORT ARCHIVE
	//************************************************************************************************************************************************//

	public final void exportArchive()
	{
		FileSaveChooser fc = FileSaveChooser.getInstance(SystemPreferences.getInstance().getLastSaveDirectory());
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Get file and init task
		File file = fc.chooseFile();
		if(file != null)
		{
			ArchiveExportTask task = new ArchiveExportTask(file);		

			String title = factory.createMessageNew("filearchive/dialogs/dialog[@id='export_filearchive']/title");
			String msg = factory.createMessageNew("filearchive/dialogs/dialog[@id='export_filearchive']/message");

			TaskDialog d = new TaskDialog(task, MainFrame.getInstance(), title, msg);
			d.startTask();        
		}
	}

	//************************************************************************************************************************************************//
	// IMPORT ARCHIVE
	//************************************************************************************************************************************************//

	public final void importArchive()
	{
		FileLoadChooser fc = FileLoadChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Get file and init task                             
		File file = fc.chooseFile();
		// The file must exist. The directory is recorded before the import starts, so it is kept
		// even if the import fails.
		if(file != null && file.exists())
		{
			SystemPreferences.getInstance().setLastLoadDirectory(file);

			ArchiveImportTask task = new ArchiveImportTask(file);

			String title = factory.createMessageNew("filearchive/dialogs/dialog[@id='import_filearchive']/title");
			String msg = factory.createMessageNew("filearchive/dialogs/dialog[@id='import_filearchive']/message");

			TaskDialog d = new TaskDialog(task, MainFrame.getInstance(), title, msg);
			d.startTask();
		}
	}

	//************************************************************************************************************************************************//
	// MOVE NODE
	//************************************************************************************************************************************************//

	public final void moveNode(DefaultMutableTreeNode childNode, DefaultMutableTreeNode parentNode)
	{
		ArchiveGroup parentGroup = (ArchiveGroup)parentNode.getUserObject();
		ArchiveGroup childGroup = (ArchiveGroup)childNode.getUserObject();

		// Set new parent group
		childGroup.setParent(parentGroup);

		// Relocate group in database
		this.groupStore.moveGroup(childGroup);

		// Move node
		((FileArchiveTreeModel)this.tree.getModel()).removeNodeFromParent(childNode);
		((FileArchiveTreeModel)this.tree.getModel()).insertNodeInto(childNode, parentNode, parentNode.getChildCount());

		// Select childNode
		TreePath path = new TreePath(((FileArchiveTreeModel)this.tree.getModel()).getPathToRoot(childNode));
		this.tree.setSelectionPath(path);  	
	}

	//************************************************************************************************************************************************//
	// ANALYZE ALL
	//************************************************************************************************************************************************//

	public final void analyzeAll()
	{
		// The same collection call as calcAllBpm, but with the second flag set to true.
		ArrayList<ArchiveTrack> items = groupStore.collectItems(false, true);
		if(items == null)
			return;

		AnalyzeTask t = new AnalyzeTask(items);
		t.execute();
	}

	//************************************************************************************************************************************************//
	// COLLECT SELECTED TABLE ENTRIES
	//************************************************************************************************************************************************//

	public final ArrayList<ArchiveTrack> getSelectedItems()
	{
		return this.table.getSelectedItems();
	}

	//************************************************************************************************************************************************//
	// READ ID3 TAGS
	//************************************************************************************************************************************************//

	public final void readAllTags()
	{
		ArrayList<ArchiveTrack> items = groupStore.collectItems(false, false);
		if(items == null)
			return;

		ReadId3TagsTask t = new ReadId3TagsTask(items);
		// The listener gets this panel and receives the task's property changes.
		t.addPropertyChangeListener(new ArchiveRefreshListener(this));
		t.execute();
	}

	/**
	 * Opens the tag editor for the rows selected in the table, centred over the main frame.
	 */
	public final void showTrackInfo()
	{
		// Copy selected tracks to array and show edit dialog
		ArchiveTrack[] selectedTracks = this.table.getSelectedTracks();
		TagEditDialog dialog = TagEditDialog.getInstance(selectedTracks);

		dialog.setLocationRelativeTo(MainFrame.getInstance());
		dialog.setVisible(true);
	}

	//************************************************************************************************************************************************//
	// EDIT TAGS OF SELECTED GROUP
	//************************************************************************************************************************************************//

	public final void editGroupTags(boolean includeSubgroups)
	{
		ArchiveGroup selectedGroup = this.getSelectedGroup();
		if(selectedGroup == null)
			return;

		ArrayList<ArchiveTrack> items = null;
		if(selectedGroup.getId().equals("2"))
		{
			items = FileArchiveDatabase.getInstance().getPlaylistItems();
		}
		else if(selectedGroup instanceof PlaylistGroup)
		{
			items = LibraryManager.getInstance().getPlaylistItems(selectedGroup.getId(), true, false);
		}
		else
		{
			items = this.groupStore.getItems(selectedGroup, includeSubgroups);
		}
		// Unlike analyzeGroup, an empty list also returns, so the editor never opens with no
		// tracks.
		if(items == null || items.size() <= 0)
			return;

		// Copy selected tracks to array and show edit dialog
		TagEditDialog dialog = TagEditDialog.getInstance(items.toArray(new ArchiveTrack[0]));
		dialog.setVisible(true);		
	}

	//************************************************************************************************************************************************//
	// READ TAGS OF SELECTED GROUP
	//************************************************************************************************************************************************//

	public final void readGroupTags(boolean includeSubgroups)
	{
		ArchiveGroup selectedGroup = this.getSelectedGroup();
		if(selectedGroup == null)
			return;

		ArrayList<ArchiveTrack> items = null;
		if(selectedGroup.getId().equals("2"))
			items = LibraryManager.getInstance().getAllItems();
		else
			items = this.groupStore.getItems(selectedGroup, includeSubgroups);
		if(items == null)
			return;

		ReadId3TagsTask t = new ReadId3TagsTask(items);
		t.addPropertyChangeListener(new ArchiveRefreshListener(this));
		t.execute();
	}

	//************************************************************************************************************************************************//
	// REFRESH SELECTED GROUP
	//************************************************************************************************************************************************//

	/** Drops the library entries whose files are gone, then shows the group again. */
	public final void reload()
	{
		// The check runs on the calling thread and finishes before the table reload starts.
		this.groupStore.checkConsistency();
		this.refresh();
	}

	/** Puts the keyboard focus into the search field. */
	public final void focusSearch()
	{
		this.searchPane.searchField.requestFocusInWindow();
	}

	/**
	 * Does the same as refresh: reloads the selected group with both flags false.
	 */
	public final void refreshGroup()
	{
		ArchiveGroup selectedGroup = this.getSelectedGroup();

		this.loadGroupContents(selectedGroup, false, false);
	}

	//************************************************************************************************************************************************//
	// REMOVE ALL FILES
	//************************************************************************************************************************************************//

	public final void removeAllFiles()
	{
		ArchiveGroup selectedGroup = this.getSelectedGroup();

		// Show confirm dialog        	
		String title = factory.createMessage("general,dialogs,fa_remove_all_files_confirmation,title");
		String msg = factory.createMessage("general,dialogs,fa_remove_all_files_confirmation,message");

		int dialogResult = DialogUtils.showConfirm(MainFrame.getInstance(), 
				msg.replace("$1", selectedGroup.getTitle()), 
				title, 
				JOptionPane.YES_NO_OPTION);

		if(dialogResult == JOptionPane.YES_OPTION)
		{
			if(selectedGroup.getId().equals("2"))
				LibraryManager.getInstance().clearItems();
			else
				this.groupStore.removeFiles(selectedGroup);

			// Refresh
			this.refresh();
		}
	}

	//************************************************************************************************************************************************//
	// REMOVE GROUP
	//************************************************************************************************************************************************//

	public final void removeGroup()
	{
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)this.tree.getLastSelectedPathComponent();
		ArchiveGroup selected = (ArchiveGroup)selectedNode.getUserObject();

		// Check smart groups
		if(FileArchivePanel.isSmartGroup(selected))
		{
			// With no primary playlist, or when the selected smart group is the primary playlist,
			// the method returns silently. So the primary playlist is never removed here.
			PlaylistGroup primary = LibraryManager.getInstance().getPrimaryPlaylist();
			if(primary == null || primary.getId().equals(selected.getId()))
				return; 
		}

		// ----------------------------------------------

		// Ask for confirmation unless the group is an empty, childless normal group
		if(selected.hasChildren() || !this.groupStore.isEmpty(selected, false) || FileArchivePanel.isSmartGroup(selected))
		{
			// Show confirm dialog  
			String title = factory.createMessageNew("general/dialogs/fa_remove_group_confirmation/title");
			String msg = factory.createMessageNew("general/dialogs/fa_remove_group_confirmation/message");

			int dialogResult = DialogUtils.showConfirm(MainFrame.getInstance(), 
					msg.replace("$1", (selected.getTitle())), 
					title, 
					JOptionPane.YES_NO_OPTION);      
			if(dialogResult != JOptionPane.YES_OPTION)
				return;
		}

		// Get prev or next sibling
		TreePath path = null;
		// The next sibling is preferred, then the previous one, then the parent. With siblings A,
		// B and C, removing B selects C, removing C selects B, and removing an only child selects
		// its parent.
		if (selectedNode.getPreviousSibling() == null && 
				selectedNode.getNextSibling() == null) 
			path = new TreePath(selectedNode.getPath()).getParentPath();
		else if (selectedNode.getNextSibling() == null) 
			path = new TreePath(selectedNode.getPreviousSibling().getPath());
		else 
			path = new TreePath(selectedNode.getNextSibling().getPath());

		// Select prev/next path
		this.tree.expandPath(path);
		this.tree.setSelectionPath(path);

		// Remove node from model
		((FileArchiveTreeModel)this.tree.getModel()).removeNodeFromParent(selectedNode);	

		// Remove group
		if(selected instanceof PlaylistGroup)
		{
			FileArchiveDatabase.getInstance().removePlaylist(selected.getId());
		}
		else
		{
			this.groupStore.removeGroup(selected);
		}
	}

	//************************************************************************************************************************************************//
	// SHOW GROUP DIALOG :: DATABASE REQUESTS
	//************************************************************************************************************************************************//

	public final void showRootGroupDialog()
	{
		//launch scan from root group
		showGroupDialog(this.groupStore.getRootGroup());
	}

	/**
	 * The tree's expansion state is captured from row 0 before the scan. ScanTaskListener receives
	 * it together with the dialog, task and group. The listener is attached before execute, so no
	 * property change can come before it.
	 */
	private void showGroupDialog(ArchiveGroup scanGroup)
	{
		String treeState = JTree_HC.getExpansionState(this.tree, 0);
		GroupScanTask task = new GroupScanTask(scanGroup);
		ProgressDialog d = new ProgressDialog(MainFrame.getInstance());
		task.addPropertyChangeListener(new ScanTaskListener(this, d, task, scanGroup, treeState));
		task.execute();
		// The task starts before setVisible. If the dialog is modal, setVisible blocks until it
		// closes.
		d.setVisible(true);                 
	}

	public final void showSelectedGroupDialog()
	{
		//launch scan from selected group
		ArchiveGroup scanGroup = this.tree.getSelectedItem();
		if(scanGroup == null)
			return;

		showGroupDialog(scanGroup);
	}

	//************************************************************************************************************************************************//
	// RENAME GROUP
	//************************************************************************************************************************************************//

	public final void renameGroup()
	{
		ArchiveGroup selectedGroup = this.getSelectedGroup();

		String title = MenuManager.getInstance().createMessage("filearchive,dialogs,fa_rename_group,title");
		String msg = MenuManager.getInstance().createMessage("filearchive,dialogs,fa_rename_group,message");

		String value = (String)DialogUtils.showInputDialog(
				MainFrame.getInstance(), 
				msg, 
				title, 
				JOptionPane.PLAIN_MESSAGE, 
				null, 
				null, 
				selectedGroup.getTitle());

		// Check value and rename group
		if(value != null)
			selectedGroup.setTitle(value);

		// Update tree model
		MutableTreeNode node = (MutableTreeNode)this.tree.getLastSelectedPathComponent();
		node.setUserObject(selectedGroup);
		((FileArchiveTreeModel)this.tree.getModel()).nodeChanged(node);
	}

	//************************************************************************************************************************************************//
	// RESET HITS
	//************************************************************************************************************************************************//

	public final void resetHits()
	{
		String title = factory.createMessageNew("general/dialogs/fa_reset_hits_confirmation/title");
		String msg = factory.createMessageNew("general/dialogs/fa_reset_hits_confirmation/message");

		// Show confirm dialog
		int dialogResult = DialogUtils.showConfirm(
				MainFrame.getInstance(), 
				msg, 
				title,
				JOptionPane.YES_NO_OPTION);
		// Any answer other than yes, including closing the dialog, leaves the hit counts
		// unchanged.
		if(dialogResult != JOptionPane.YES_OPTION) 
			return;

		// Reset group hits
		this.groupStore.resetHits();

		// Fire refresh action
		this.refresh();
	}

	//************************************************************************************************************************************************//
	// EXPORT TO CSV
	//************************************************************************************************************************************************//

	public final void exportToCsv()
	{
		ArchiveGroup selectedGroup = this.getSelectedGroup();
		PlaylistGroup playlist = LibraryManager.loadPlaylist(((PlaylistGroup) selectedGroup).getId(), true, true);

		ArrayList<ArchiveEntry> tracks = playlist.getEntries();
		if(tracks == null)
			return;

		// Open file chooser and get file
		CsvFileChooser fc = CsvFileChooser.getInstance();
		File file = fc.chooseFile();      
		if(file == null)
			return;

		// Short date and time in the default locale. Some locales put a comma in this text, which
		// csvValue then quotes.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

		// Set last save directory
		SystemPreferences.getInstance().setLastSaveDirectory(file);

		FileWriter writer = null;
		try
		{
			writer = new FileWriter(file);

			List<TableColumn> columns = this.table.getColumns();

			// Write header
			String header = "";
			for (int i = 0; i < columns.size(); i++)
			{
				TableColumnExt col = (TableColumnExt) columns.get(i);
				// The column with model index 0 is left out of both the header and every row.
				if (col.getModelIndex() == 0)
					continue;

				header += col.getHeaderValue();
				// The comma is added unless this is the last column position. For model indexes 1,
				// 3 and 4, this gives three header values joined by two commas.
				if (i+1 < (columns.size()))
					header += ",";
			}
			writer.write(header + "\n");

			// Write data
			int index = 1;
			ArchiveEntry entry;
			ArchiveTrack track;
			for (Iterator<ArchiveEntry> iter = tracks.iterator(); iter.hasNext(); )
			{
				entry = iter.next();

				track = entry.getTrack();
				if(track == null)
					continue;

				String row = "";
				for (int j = 0; j < columns.size(); j++)
				{
					TableColumnExt col = (TableColumnExt) columns.get(j);
					if (col.getModelIndex() == 0)
						continue;

					// Each case appends its value and a comma, and the trailing comma is cut after
					// the loop. Model indexes above 15 add nothing. The date and text values are
					// quoted where they hold a comma, a quote or a line break.
					switch(col.getModelIndex())
					{
					// Index
					case 1:
						row += String.valueOf(index);
						row += ",";
						break;
					case 2:
						row += csvValue(df.format(entry.getDate()));
						row += ",";
						break;
					case 3:
						row += csvValue(track.getArtist());
						row += ",";
						break;
					case 4:
						row += csvValue(track.getTitle());
						row += ",";
						break;
					case 5:
						row += csvValue(track.getVersion());
						row += ",";
						break;
					case 6:
						row += csvValue(track.getAlbum());
						row += ",";
						break;
					case 7:
						row += csvValue(track.getGenre());
						row += ",";
						break;
					case 8:
						row += csvValue(track.getLabel());
						row += ",";
						break;
					case 9:
						row += csvValue(track.getComposer());
						row += ",";
						break;
					case 10:
						row += csvValue(track.getKey());
						row += ",";
						break;
					case 11:
						// Numbers are appended as their string form, without quoting.
						row += track.getBpm();
						row += ",";
						break;
					case 12:
						row += track.getDuration();
						row += ",";
						break;
					case 13:
						row += track.getLength();
						row += ",";
						break;
					case 14:
						row += track.getYear();
						row += ",";
						break;
					case 15:
						row += track.getEnergy();
						row += ",";
						break;
					}
				}
				// Remove last comma
				row = row.substring(0, row.length() - 1);

				// Write row
				writer.write(row + "\n");

				// Inc. index
				index++;
			}
			// a failed write held in the buffer shows here, not only at close
			writer.flush();
		}
		catch(IOException e)
		{
			// An I/O failure is logged and shown. Lines written before it stay in the file, and
			// finally still closes the writer.
			logger.log(Level.WARNING, "", e);
			DialogUtils.showErrorDialog(MainFrame.getInstance(), factory.createMessageNew("errors/jdialog[@id='csv_export_failed']/message")
					.replace("$1", file.getPath()), factory.createMessageNew("errors/jdialog[@id='csv_export_failed']/title"));
		}
		finally
		{
			try
			{
				if (writer != null)
					writer.close();
			}
			catch (IOException e)
			{
				logger.log(Level.WARNING, "", e);
			}
		}
	}

	/** A CSV value: quoted, with its quotes doubled, where it holds a comma, a quote or a line break. */
	private static String csvValue(String value)
	{
		// "(?s)" lets "." match line breaks, so a break anywhere in the value counts. Null is
		// returned as is.
		if (value == null || !value.matches("(?s).*[,\"\r\n].*"))
			return value;
		// For example, Smith, J becomes "Smith, J", and 12" Mix becomes "12"" Mix" inside quotes.
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}

	//************************************************************************************************************************************************//
	// SELECT ALL
	//************************************************************************************************************************************************//

	public final void selectAll()
	{
		this.table.selectAll();
	}

	//************************************************************************************************************************************************//
	// SAVE HIDDEN TABLE COLUMNS
	//************************************************************************************************************************************************//

	public final void saveHiddenColumns()
	{
		SystemPreferences settings = SystemPreferences.getInstance();
		
		// Save divider location
		settings.fa_setDividerLocation(this.splitPane.getDividerLocation());
		
		// Save tree state
		this.tree.saveTreeState();
		
		// Save columns which should be hidden
		ArrayList<Byte> hiddenColumns = new ArrayList<Byte>();
		Integer id;
		// getColumns(true) is used here, unlike the CSV export. Each hidden column is stored by
		// its model index as a byte. For example, hidden columns with model indexes 5 and 12 are
		// stored as {5, 12}.
		for (TableColumn column : this.table.getColumns(true))
		{
			if (!(((TableColumnExt) column).isVisible())) {
				id = Integer.valueOf(((TableColumnExt)column).getModelIndex());
				hiddenColumns.add(Byte.valueOf(id.byteValue()));
			}
		}
		// The preference takes a primitive array, so the boxed list is unboxed into one.
		byte[] hiddenCols = new byte[hiddenColumns.size()];
		for (int i = 0; i < hiddenCols.length; i++)
			hiddenCols[i] = hiddenColumns.get(i);
		settings.setFileArchivHiddenTableColumns(hiddenCols);
	}

	//************************************************************************************************************************************************//
	// SHOW SEARCH DIALOG
	//************************************************************************************************************************************************//

	public final void showSearchDialog()
	{
		// The query is read right after setVisible returns. A null query skips the search, which
		// otherwise runs on its own thread.
		FileArchiveDialog.getInstance().setVisible(true);

		// Get query
		SearchQuery query = FileArchiveDialog.getInstance().getQuery();
		if(query != null)
		{
			// Start thread :: search
			Thread t = new Thread(new SearchRunnable(this, query));
			t.start();
		}
	}

	//************************************************************************************************************************************************//
	// SET GROUP FOREGROUND COLOR
	//************************************************************************************************************************************************//

	public final void chooseGroupColor()
	{
		ArchiveGroup selectedGroup = this.tree.getSelectedItem();
		if(selectedGroup == null)
			return;

		// Show colorchooser dialog
		String title = factory.createMessageNew("filearchive/dialogs/dialog[@id='set_group_fgcolor']/title");
		// The chooser opens with the group's current colour and returns null on cancel, which
		// leaves everything unchanged.
		Color newColor = JColorChooser.showDialog(this, title, selectedGroup.getColor());

		// Set new color and update tree model
		if(newColor != null)
		{
			selectedGroup.setColor(newColor);

			MutableTreeNode node = (MutableTreeNode)this.tree.getLastSelectedPathComponent();
			if(node != null)
			{
				// The node is reported as changed, so the tree paints the group in its new colour.
				node.setUserObject(selectedGroup);
				((FileArchiveTreeModel)this.tree.getModel()).nodeChanged(node);
			}
		}
	}

	//************************************************************************************************************************************************//
	// LOAD GROUP IN TABLE
	//************************************************************************************************************************************************//

	public final void loadGroupContents(ArchiveGroup group, boolean selectFirst, boolean scrollToTop)
	{
		SwingWorker<?, ?> worker = 
			new RefreshTableWorker(this.table, group, scrollToTop, selectFirst);
		worker.execute();
		// execute does not wait, so this repaint happens before the worker has finished.
		this.table.repaint();
	}

	/* (non-Javadoc)
	 * @see javax.swing.JPanel#updateUI()
	 */
	@Override
	public final void updateUI() {
		super.updateUI();

		if (this.headerPanel != null) {
			this.headerPanel.setBackground(SkinManager.HEADER_BACKGROUND);
			this.headerPanel.setForeground(SkinManager.HEADER_FOREGROUND);
		}

		if (this.viewCombo != null) {
			this.viewCombo.setBackground(SkinManager.HEADER_BACKGROUND);
			this.viewCombo.setForeground(SkinManager.HEADER_FOREGROUND);
		}

		if (this.menuButton != null) {

			this.menuButton.setBackground(SkinManager.PANEL_BACKGROUND);
			this.menuButton.setForeground(SkinManager.PANEL_FOREGROUND);
		}

		if (this.tableScrollPane != null) {
			this.tableScrollPane.getViewport().setBackground(SkinManager.TABLE_BACKGROUND);
		}

		if (this.splitPane != null) {
			this.splitPane.setBackground(SkinManager.HEADER_BACKGROUND);
		}

		if (this.leftPanel != null) {
			this.leftPanel.setBackground(SkinManager.PANEL_BACKGROUND);
		}

		if (this.tableScrollPane != null) {
			this.tableScrollPane.setBorder(BorderFactory.createLineBorder(SkinManager.PANEL_BACKGROUND, 2));
		}
	}

	// Shows the context menu matching the selected group on a popup trigger; returns true if it was shown
	boolean showPopupMenu(MouseEvent event)
	{
		boolean shown = false;
		// "&&" binds tighter than "||", so the Mac case needs the right button, the meta key and a
		// Mac system all at once.
		if (event.isPopupTrigger()
				|| SwingUtilities.isRightMouseButton(event) && event.isMetaDown() && OS.isMacintosh())
		{
			shown = true;
			FileArchivePopupMenu menu = FileArchivePopupMenu.getInstance(this);
			ArchiveGroup group = this.tree.getSelectedItem();
			if (group == null)
				menu.disableAll();
			else if (isSmartGroup(group))
				menu.updateSelectionState();
			else
				menu.updateMenuState();
			menu.show(event.getComponent(), event.getX(), event.getY());
		}
		return shown;
	}
} // end class
