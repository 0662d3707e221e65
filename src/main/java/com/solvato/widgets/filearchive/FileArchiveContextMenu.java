/*
 * Serves as the single popup menu for the file archive tree. The constructor builds its items
 * through MenuManager from the "filearchive,tree,popupmenu" definition and adds an edition note to
 * the labels of license-gated items. Every item click reaches actionPerformed, which dispatches on
 * the clicked component's name to the archive panel, the library or the two player decks. The
 * apply*State methods set which items are enabled or visible for each kind of selection. All of
 * these share the panel and the tree selection fixed when the instance is first created.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.lang.SystemProperties_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.MainFrame;
import com.solvato.main.view.SessionFileChooser;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JMenuItem;

import solvato.AbstractPopupMenu;
import solvato.ArchiveEntry;
import solvato.ExtendedTable;
import solvato.LibraryManager;
import solvato.LicenseChecker;
import solvato.MenuManager;
import solvato.PlaylistExporter;
import solvato.PlaylistGroup;
import solvato.SoundPlayerPanel;
import solvato.TrackInfo;

/**
 * The menu is its own ActionListener, so every item click, whatever its key, ends in
 * actionPerformed below.
 */
public final class FileArchiveContextMenu extends AbstractPopupMenu implements ActionListener
{
	/**
	 * Lazily created by getInstance and then reused for the life of the program.
	 */
	private static FileArchiveContextMenu instance = null;
	
	/**
	 * Current tree selection of the file archive.
	 */
	private SelectionTracker   archiveSelection = null;
	
	/**
	 * Receives most menu actions; its tree also supplies archiveSelection.
	 */
	private FileArchivePanel fileArchive = null;
	
	/**
	 * These keys are the component names of the menu items: actionPerformed compares them with
	 * getName(), and the state methods pass them to MenuManager to find the item.
	 */
	private static String editId3TagsKey = "edit_id3tags";
	private static String playHistoryKey = "play_history";
	private static String playHistoryClearKey = "play_history_clear";
	private static String playHistorySaveAsPlaylistKey = "play_history_save_as_playlist";
	private static String playHistorySaveAsCsvKey = "play_history_save_as_csv";
	private static String groupKey = "group";
	
	/**
	 * Get single instance of FileArchiveContextMenu.
	 */
	public static FileArchiveContextMenu getInstance(FileArchivePanel fileArchive)
	{
		// Only the first call builds the menu, so the panel passed on later calls is ignored and
		// the first caller's panel stays in use.
		if (instance == null)
			instance = new FileArchiveContextMenu(fileArchive);
		
		return instance;
	}
	
	/**
	 * CTOR
	 */
	private FileArchiveContextMenu(FileArchivePanel fileArchive)
	{
        super();

        this.fileArchive = fileArchive;
        // The spread actions read the selected group from this tracker rather than from the panel.
        this.archiveSelection = fileArchive.getTree();
        
        JMenuItem menuItem = null;
        // The items must exist before the license checks below, because those checks look each
        // item up by its key.
        MenuManager.getInstance().createJPopupMenu("filearchive,tree,popupmenu",this,this);
        
		// Without feature 3 the normalize and BPM labels only get a suffix here; the items are
		// actually kept disabled by setNormalizeEnabled and setCalcBpmEnabled.
		if (!LicenseChecker.hasFeature(3))
		{
			if ((menuItem = MenuManager.getInstance().getMenuItem(this,"normalize_group")) != null) 
				menuItem.setText(menuItem.getText()+" ("+"SolvaTo Professional"+")");
			
			if ((menuItem = SwingFactory_HC.getInstance().getMenuItem(this,"calc_bpm_group")) != null) 
				menuItem.setText(menuItem.getText()+" ("+"SolvaTo Professional"+")");
		}
		// Without feature 10 the colour and play-history labels get a suffix; only the colour item
		// is also forced off, by setFgColorEnabled.
		if (!LicenseChecker.hasFeature(10))
		{
			if ((menuItem = MenuManager.getInstance().getMenuItem(this,"set_fgcolor")) != null)
				menuItem.setText(menuItem.getText()+" (>="+"SolvaTo Basic"+")");

			if ((menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryClearKey)) != null) 
				menuItem.setText(menuItem.getText()+" (>= "+"SolvaTo Basic"+")");

			if ((menuItem = MenuManager.getInstance().getMenuItem(this,playHistorySaveAsCsvKey)) != null) 
				menuItem.setText(menuItem.getText()+" (>= "+"SolvaTo Basic"+")");

			if ((menuItem = MenuManager.getInstance().getMenuItem(this,playHistorySaveAsPlaylistKey)) != null) 
				menuItem.setText(menuItem.getText()+" (>= "+"SolvaTo Basic"+")");
		}
		// hide "add_cd" on Mac when the OS architecture is 0
		if ((OS.isMacintosh()) && (SystemProperties_HC.getOSArchitecture() == 0))
		{
			menuItem = MenuManager.getInstance().getMenuItem(this,"add_cd");
			menuItem.setVisible(false);
		}
    }

	
	
	/**
	 * Without feature 10 the colour item stays disabled whatever the caller asks, so every state
	 * method can simply pass its own wish.
	 */
	private void setFgColorEnabled(boolean enabled)
	{
		if (!LicenseChecker.hasFeature(10))
			setMenuItemEnabled("set_fgcolor",false);
		else
			setMenuItemEnabled("set_fgcolor",enabled);
	}
	
	
	/**
	 * The single path by which items are enabled or disabled; MenuManager finds the item in this
	 * menu by its key.
	 */
	private void setMenuItemEnabled(String name, boolean enabled)
	{
		MenuManager.getInstance().setMenuItemEnabled(this,name,enabled);
	}

	
	/**
     * This method is called for every menu item action.
     */
    public final void actionPerformed(ActionEvent evt)
    {
    	// The key is the item's component name, which is set when MenuManager builds the menu.
    	Component comp = (Component) evt.getSource();     	
    	String key = comp.getName();
    	
    	if (key.equals("add_files"))
    		this.fileArchive.addFiles();
    	if (key.equals("add_dir"))
			this.fileArchive.addSelectedFiles();
		else if (key.equals("add_cd"))
			FileArchivePanel.showInfoDialog();
		else if (key.equals("new_group"))
			this.fileArchive.createGroup();
		else if (key.equals("rename"))
			this.fileArchive.renameGroup();
		else if (key.equals("sync_group"))
			this.fileArchive.showSelectedGroupDialog();
		else if (key.equals("remove"))
			this.fileArchive.removeGroup();
		else if (key.equals("clear_search"))
			this.fileArchive.clearSearchGroup();
		else if (key.equals("spread_randomly"))
		{
    		// Deals the selected group's tracks in random order, alternately to the left deck (A)
    		// and the right deck (B).
    		MainFrame mainFrame = MainFrame.getInstance();
    		SoundPlayerPanel soundPlayerA = mainFrame.getPlayer().getLeftPlayer();
    		SoundPlayerPanel soundPlayerB = mainFrame.getPlayer().getRightPlayer();

    		ArchiveGroup group = null;
    		// With no selected group nothing is added, but the menu is still hidden at the end.
    		if ((group = this.archiveSelection.getSelectedItem()) != null)
    		{
    			ArrayList files = null;
    			
    			// The track list comes from one of three places: LibraryManager for playlist
    			// groups, getPlaylistItems for the group with id "2", and getTracks(group,true)
    			// for any other group.
    			if (group instanceof PlaylistGroup)
    			{
    				PlaylistGroup playlistGroup = (PlaylistGroup) group; 
        			LibraryManager libraryManager = LibraryManager.getInstance();
        			files = libraryManager.getTracks(playlistGroup.getId(),true,false);
    			}
	            else if (group.getId().equals("2"))
	            {
	                files = FileArchiveDatabase.getInstance().getPlaylistItems();
	            }
	            else files = FileArchiveDatabase.getInstance().getTracks(group,true);
	            
	            if (files != null)
	            {
	            	ExtendedTable eTableA = soundPlayerA.getFileNavigator().getNavigator();
	            	ExtendedTable eTableB = soundPlayerB.getFileNavigator().getNavigator();
	            	
	            	// The row counts are taken before anything is added, so the checks further
	            	// down can tell whether each deck's list was empty.
	            	int oldRowCountA = eTableA.getRowCount();
	    			int oldRowCountB = eTableB.getRowCount();
	    			
	    			// shuffle all files
	    			Collections.shuffle(files);

	    			// add all files
	    			int i,N = files.size();
	    			// Even indices go to A and odd ones to B: with 5 tracks, A gets indices 0, 2
	    			// and 4, and B gets 1 and 3.
	    			for (i=0;i<N;i++)
	    			{
	    				if (i % 2 == 0) eTableA.addTrack((ArchiveTrack)files.get(i));
	    				else eTableB.addTrack((ArchiveTrack)files.get(i));
	    			}
	    			
        			// update selection
        			eTableA.refresh();
        			eTableB.refresh();
        			 
	    			// Only a deck whose table was empty beforehand and got a track gets a track
	    			// loaded. A deck already holding tracks keeps its current one.
	    			if (oldRowCountA == 0 && N > 0)
	    			{
	    				// the decks were empty
	    				soundPlayerA.startFileLoad(eTableA.getTrackInfo(0));
	    			}
	    			// B only receives a track when there are at least two, hence N > 1; with N =
	    			// 1, only deck A loads.
	    			if (oldRowCountB == 0 && N > 1)
	    			{
	    				// the decks were empty
	    				soundPlayerB.startFileLoad(eTableB.getTrackInfo(0));
	    			}
	            }
    		}
		}
		else if (key.equals("spread_equally"))
		{
			// Works like spread_randomly but keeps the list's order: the first track goes to A,
			// the second to B, and so on.
			MainFrame mainFrame = MainFrame.getInstance();
			SoundPlayerPanel soundPlayerA = mainFrame.getPlayer().getLeftPlayer();
    		SoundPlayerPanel soundPlayerB = mainFrame.getPlayer().getRightPlayer();
    		ExtendedTable eTableA = soundPlayerA.getFileNavigator().getNavigator();
        	ExtendedTable eTableB = soundPlayerB.getFileNavigator().getNavigator();
    		
    		ArchiveGroup group = null;
    		if ((group = this.archiveSelection.getSelectedItem()) != null)
    		{
	    		ArrayList files = null;
	    		
	    		int oldRowCountA;
	    		int oldRowCountB;
	            
    			if (group instanceof PlaylistGroup)
    			{
    				PlaylistGroup playlistGroup = (PlaylistGroup) group; 
        			LibraryManager libraryManager = LibraryManager.getInstance();
        			files = libraryManager.getTracks(playlistGroup.getId(),true,false);
    			}
	            else if (group.getId().equals("2"))
	            {
	                files = FileArchiveDatabase.getInstance().getPlaylistItems();
	            }
	            else files = FileArchiveDatabase.getInstance().getTracks(group,true);
	            
	            if (files != null)
	            {
	            	oldRowCountA = soundPlayerA.getFileNavigator().getNavigator().getRowCount();
	            	oldRowCountB = soundPlayerB.getFileNavigator().getNavigator().getRowCount();
	    			
	            	// get file instances from filearchive and add them to playlist
	    			int i=0;
	    			// The raw list is cast, so every element must be an ArchiveTrack, or a
	    			// ClassCastException is thrown inside the loop.
	    			for (ArchiveTrack track : (ArrayList<ArchiveTrack>) files)
	    			{
	    				if (i % 2 == 0)
	    					eTableA.addTrack(track);
	    				else eTableB.addTrack(track);
	    				i++;
	    			}
	    			// update selection
	    			soundPlayerA.getFileNavigator().getNavigator().refresh();
	    			soundPlayerB.getFileNavigator().getNavigator().refresh();
	    			
	    			// As in the random case, a deck only starts loading when its list was empty;
	    			// it gets the first row of its table.
	    			if (oldRowCountA == 0 && files.size() > 0)
	    			{
	    				// the decks were empty
	    				soundPlayerA.startFileLoad(eTableA.getTrackInfo(0));
	    			}
	    			if (oldRowCountB == 0 && files.size() > 1)
	    			{
	    				// the decks were empty
	    				soundPlayerB.startFileLoad(eTableB.getTrackInfo(0));
	    			}
	    		}
    		}
		}
		else if (key.equals("normalize_group"))
		{
			this.fileArchive.analyzeGroup(true);
		}
		else if (key.equals("read_id3tags"))
		{
			this.fileArchive.readGroupTags(true);
		}
		else if (key.equals(editId3TagsKey))
		{
			this.fileArchive.editGroupTags(true);
		}
		else if (key.equals("calc_bpm_group"))
		{
			this.fileArchive.calcGroupBpm(true);
		}
		else if (key.equals("set_fgcolor"))
		{
			this.fileArchive.chooseGroupColor();
		}
		else if (key.equals(playHistorySaveAsPlaylistKey))
		{
			// The selected group must be a PlaylistGroup, or the cast below throws a
			// ClassCastException; the group is then fetched again from LibraryManager by its id.
			ArchiveGroup group = this.fileArchive.getSelectedGroup();
	        LibraryManager libraryManager = LibraryManager.getInstance();
	        PlaylistGroup playlistGroup   = libraryManager.getPlaylistGroup(((PlaylistGroup) group).getId(),true,true);
			ArrayList<ArchiveEntry> playedTracks = null;
			
			// export /////////////////////////////////////////////////////////////////////////////////////////////////////
			
			// get played tracks
			playedTracks = playlistGroup.getEntries();

			if (playedTracks != null)
			{
				SessionFileChooser chooser = SessionFileChooser.getInstance();
				// A null file means the chooser produced no file; then nothing is exported and the
				// last save directory stays unchanged.
				File file = chooser.chooseFile();
				if (file != null)
				{
					// save files as last save directory for next opening of playlists
					SystemPreferences.getInstance().setLastSaveDirectory(file);
					
					// Positions follow the entry order, from 0 up to n-1; for example, the third
					// played entry gets position 2.
					ArrayList<TrackInfo> trackinfos = new ArrayList<TrackInfo>(playedTracks.size());
					int i=0;
					for (ArchiveEntry playedTrack : playedTracks)
					{
						// For each played track
						// extract track infos
						TrackInfo trackinfo = TrackInfo.fromEntry(playedTrack.getTrack());
						// the new order is defined by the arraylist, so we
						// set it in the order of the list:
						trackinfo.setPosition(i);
						trackinfos.add(trackinfo);
						i++;
					}
					PlaylistExporter exporter = new PlaylistExporter();
					exporter.export(trackinfos,file,0);
		        }
			}
		}
		else if (key.equals(playHistorySaveAsCsvKey))
		{
			this.fileArchive.exportToCsv();
		}
		else if (key.equals(playHistoryClearKey))
		{
			LibraryManager libraryManager = LibraryManager.getInstance();
			libraryManager.clearPlayHistory();
		}
		
		// Runs after every key, including keys that match no branch, so any click closes the menu.
		this.setVisible(false);
    }

    
	/**
	 * These overrides only delegate to the superclass; being final, they cannot be overridden
	 * again.
	 */
	@Override
	protected final void firePopupMenuCanceled()
	{
		super.firePopupMenuCanceled();
	}

	@Override
	protected final void firePopupMenuWillBecomeInvisible()
	{
		super.firePopupMenuWillBecomeInvisible();
	}

	@Override
	protected final void firePopupMenuWillBecomeVisible()
	{
		super.firePopupMenuWillBecomeVisible();
	}
    
	/**
	 * Without feature 3 the item is always disabled, whatever value is passed.
	 */
	private void setNormalizeEnabled(boolean enabled)
	{
		if (!LicenseChecker.hasFeature(3))
			setMenuItemEnabled("normalize_group",false);
		else
			setMenuItemEnabled("normalize_group",enabled);
	}
	
	/**
	 * Same license rule as normalize: without feature 3 the BPM item stays disabled.
	 */
	private void setCalcBpmEnabled(boolean enabled)
	{
		if (!LicenseChecker.hasFeature(3))
			setMenuItemEnabled("calc_bpm_group",false);
		else
			setMenuItemEnabled("calc_bpm_group",enabled);
	}
    
	/**
	 * With no group selected, only adding a directory, creating a group and clearing the search
	 * are enabled; the history menu is shown, but its export items are disabled.
	 */
	public final void applyIdleState()
	{
		setMenuItemEnabled("add_files",false);
    	setMenuItemEnabled("add_dir",true);
		setMenuItemEnabled("add_cd",false);
		setMenuItemEnabled("new_group",true);
		setMenuItemEnabled("rename",false);
		setMenuItemEnabled("remove",false);
        setFgColorEnabled(false);
		setMenuItemEnabled("clear_search",true);
		setMenuItemEnabled("spread",false);
    	setMenuItemEnabled("read_id3tags",false);
    	setNormalizeEnabled(false);
    	setCalcBpmEnabled(false);
    	setMenuItemEnabled(groupKey,false);
    	setMenuItemEnabled("sync_group",false);
    	
    	setMenuItemEnabled(editId3TagsKey,false);
    	
    	// The history submenu is found by its key; of the state methods, only this one,
    	// applyPlayHistoryState and applyDefaultGroupState make it visible.
    	JMenuItem menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryKey);
		menuItem.setVisible(true);
    	setMenuItemEnabled(playHistorySaveAsCsvKey,false);
    	setMenuItemEnabled(playHistorySaveAsPlaylistKey,false);
	}
	
	/**
	 * For a plain selected group, all group-level operations are on, but adding and removing are
	 * off and the history menu is hidden.
	 */
	public final void applyGroupSelectedState()
	{
		setMenuItemEnabled("add_files",false);
		setMenuItemEnabled("add_dir",false);
		// hide "add_cd" on Mac when the OS architecture is 0
		if ((OS.isMacintosh()) && (SystemProperties_HC.getOSArchitecture() == 0))
		{
			MenuManager.getInstance().getMenuItem(this,"add_cd").setVisible(false);
		}
		else
		{
			setMenuItemEnabled("add_cd",false);
		}
		setMenuItemEnabled("new_group",true);
		setMenuItemEnabled("rename",true);
		setMenuItemEnabled("remove",false);
        setFgColorEnabled(true);
		setMenuItemEnabled("clear_search",true);
		setMenuItemEnabled("spread",true);
    	setMenuItemEnabled("read_id3tags",true);
    	setNormalizeEnabled(true);
    	setCalcBpmEnabled(true);
    	setMenuItemEnabled(groupKey,true);
    	setMenuItemEnabled("sync_group",false);
    	setMenuItemEnabled(editId3TagsKey,true);
    	
    	JMenuItem menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryKey);
		menuItem.setVisible(false);

	}
	
	/**
	 * This state enables clearing the history but leaves both history exports disabled.
	 */
	public final void applyPlayHistoryState()
	{
		setMenuItemEnabled("add_files",false);
		setMenuItemEnabled("add_dir",false);
		setMenuItemEnabled("add_cd",false);
		setMenuItemEnabled("new_group",false);
		setMenuItemEnabled("rename",true);
		setMenuItemEnabled("remove",false);
        setFgColorEnabled(true);
		setMenuItemEnabled("clear_search",true);
		setMenuItemEnabled("spread",true);
    	setMenuItemEnabled("read_id3tags",true);
    	setNormalizeEnabled(true);
    	setCalcBpmEnabled(true);
    	
    	JMenuItem menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryKey);
		menuItem.setVisible(true);
		setMenuItemEnabled(playHistoryClearKey,true);
    	setMenuItemEnabled(playHistorySaveAsCsvKey,false);
    	setMenuItemEnabled(playHistorySaveAsPlaylistKey,false);

    	setMenuItemEnabled(groupKey,true);
    	setMenuItemEnabled("sync_group",false);
    	setMenuItemEnabled(editId3TagsKey,true);
	}
	
	/**
	 * Unlike the play-history state, this one also enables both history exports and decides
	 * separately whether removal is allowed.
	 */
	public final void applyDefaultGroupState()
	{
		setMenuItemEnabled("add_files",false);
		setMenuItemEnabled("add_dir",false);
		setMenuItemEnabled("add_cd",false);
		setMenuItemEnabled("new_group",false);
		setMenuItemEnabled("rename",true);
        setFgColorEnabled(true);
		setMenuItemEnabled("clear_search",true);
		setMenuItemEnabled("spread",true);
    	setMenuItemEnabled("read_id3tags",true);
    	setNormalizeEnabled(true);
    	setCalcBpmEnabled(true);
    	
    	JMenuItem menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryKey);
		menuItem.setVisible(true);
		setMenuItemEnabled(playHistoryClearKey,true);
    	setMenuItemEnabled(playHistorySaveAsCsvKey,true);
    	setMenuItemEnabled(playHistorySaveAsPlaylistKey,true);
    	setMenuItemEnabled("sync_group",false);
    	setMenuItemEnabled(groupKey,true);
    	setMenuItemEnabled(editId3TagsKey,true);

    	// The selected group is compared with the library's current playlist to decide whether it
    	// may be removed.
    	ArchiveGroup group = this.archiveSelection.getSelectedItem();
        PlaylistGroup playlistGroup = LibraryManager.getInstance().getCurrentPlaylist();
        
		// allow deletion of all playlist groups
        setMenuItemEnabled("remove",true);
        // except the current playlist, or when there is none
        if ((playlistGroup == null) || (playlistGroup.getId().equals(group.getId())))
        {
        	setMenuItemEnabled("remove",false);
        }
	}
	
	/**
	 * A playlist allows adding files, directories and a CD, but it cannot be removed or synced,
	 * and the history menu is hidden.
	 */
	public final void applyPlaylistState()
	{
		setMenuItemEnabled("add_files",true);
		setMenuItemEnabled("add_dir",true);
		// hide "add_cd" on Mac when the OS architecture is 0
		if ((OS.isMacintosh()) && (SystemProperties_HC.getOSArchitecture() == 0))
		{
			MenuManager.getInstance().getMenuItem(this,"add_cd").setVisible(false);
		}
		else
		{
			setMenuItemEnabled("add_cd",true);
		}
		setMenuItemEnabled("new_group",true);
		setMenuItemEnabled("rename",true);
		setMenuItemEnabled("remove",false);
        setFgColorEnabled(true);
		setMenuItemEnabled("clear_search",true);
		setMenuItemEnabled("spread",true);
    	setMenuItemEnabled("read_id3tags",true);
    	setNormalizeEnabled(true);
    	setCalcBpmEnabled(true);
    	setMenuItemEnabled(groupKey,true);
    	setMenuItemEnabled("sync_group",false);
    	
    	setMenuItemEnabled(editId3TagsKey,true);
    	
    	JMenuItem menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryKey);
		menuItem.setVisible(false);

	}
	
	/**
	 * The only state that enables both "remove" and "sync_group" together.
	 */
	public final void applyNormalState()
	{
		setMenuItemEnabled("add_files",true);
		setMenuItemEnabled("add_dir",true);
		// hide "add_cd" on Mac when the OS architecture is 0
		if ((OS.isMacintosh()) && (SystemProperties_HC.getOSArchitecture() == 0))
		{
			MenuManager.getInstance().getMenuItem(this,"add_cd").setVisible(false);
		}
		else
		{
			setMenuItemEnabled("add_cd",true);
		}
		setMenuItemEnabled("new_group",true);
		setMenuItemEnabled("rename",true);
		setMenuItemEnabled("remove",true);
        setFgColorEnabled(true);
		setMenuItemEnabled("clear_search",true);
		setMenuItemEnabled("spread",true);
    	setMenuItemEnabled("read_id3tags",true);
    	setNormalizeEnabled(true);
    	setCalcBpmEnabled(true);
    	setMenuItemEnabled(groupKey,true);
    	setMenuItemEnabled("sync_group",true);
    	setMenuItemEnabled(editId3TagsKey,true);
    	
    	JMenuItem menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryKey);
	    menuItem.setVisible(false);
	}
	
	/**
	 * Changes just the spread, normalize and BPM items and the history menu; all other items keep
	 * whatever the previous state method set.
	 */
	public final void applySearchState()
	{
		setMenuItemEnabled("spread",false);
    	setNormalizeEnabled(false);
    	setCalcBpmEnabled(false);
    	
    	JMenuItem menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryKey);
		menuItem.setVisible(false);
	}
	
	/**
	 * The reverse of applySearchState for the same items, with the history menu still hidden.
	 */
	public final void applyLoadingState()
	{
		setMenuItemEnabled("spread",true);
    	setNormalizeEnabled(true);
    	setCalcBpmEnabled(true);
    	
    	JMenuItem menuItem = MenuManager.getInstance().getMenuItem(this,playHistoryKey);
		menuItem.setVisible(false);
	}
}
