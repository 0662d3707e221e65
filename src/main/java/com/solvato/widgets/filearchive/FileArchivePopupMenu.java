/*
 * Builds the archive table's right-click menu from MenuManager's "filearchive,table,popupmenu"
 * definition and acts on each chosen item according to the component name of the event source.
 * Selected ArchiveTracks go to the left and right player decks, to archive operations, or to
 * background tasks that read ID3 tags, analyze or calculate BPM. A single shared instance is
 * created lazily through getInstance and keeps the archive and table it was first built with. The
 * update methods and disableAll switch items by name through MenuManager, and license feature 3
 * gates analyze and calc_bpm.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.lang.SystemProperties_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.MainFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import solvato.AbstractPopupMenu;
import solvato.AnalyzeTask;
import solvato.CalcBpmTask;
import solvato.ExtendedTable;
import solvato.LicenseChecker;
import solvato.MenuManager;
import solvato.ReadId3TagsTask;
import solvato.SoundPlayerPanel;
import solvato.TrackInfo;

public class FileArchivePopupMenu extends AbstractPopupMenu
        implements ActionListener {

    private static final Logger logger = Logger.getLogger(
            FileArchivePopupMenu.class.getName());
    /**
     * Shared instance that getInstance fills on its first call; because the field is public, other
     * code can also replace it.
     */
    public static FileArchivePopupMenu instance;
    private FileArchivePanel archive;
    /**
     * Taken from archive.getTable() once in the constructor, so it stays bound to that table even
     * if the archive later returns another one.
     */
    private ArchiveTableView archiveTable;

    /**
     * The archive argument is used only when no instance exists yet; later calls return the
     * existing menu with its original archive and ignore the argument.
     */
    public static FileArchivePopupMenu getInstance(FileArchivePanel archive) {
        if (instance == null)
            instance = new FileArchivePopupMenu(archive);
        return instance;
    }

    private FileArchivePopupMenu(FileArchivePanel archive) {
        this.archive = archive;
        this.archiveTable = archive.getTable();
        // This menu is passed both as the popup to fill and as the ActionListener for every item,
        // so all item clicks arrive in actionPerformed.
        MenuManager.getInstance().createJPopupMenu(
                "filearchive,table,popupmenu", this, this);
        this.addMenuExpandItem();

        // Disable items according the installed license
        if (!LicenseChecker.hasFeature(3)) {
            setActionEnabled("analyze", false);
            JMenuItem menuItem = MenuManager.getInstance().getMenuItem(
                    this, "analyze");
            if (menuItem != null) {
                menuItem.setText(menuItem.getText() + " ("
                        + "Mixstation Deluxe" + ")");
            }
            menuItem = SwingFactory_HC.getInstance().getMenuItem(
                    this, "calc_bpm");
            if (menuItem != null) {
                menuItem.setText(menuItem.getText() + " ("
                        + "Mixstation Deluxe" + ")");
            }
            setActionEnabled("calc_bpm", false);
        }
        // <-- Disable items according the installed license

        // Hide the menu item 'Add CD' on Mac OS if the OS architecture
        // is reported as 0
        if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0) {
            // getMenuItem's result is used directly here, so on these systems the menu definition
            // must contain an "add_cd" item.
            MenuManager.getInstance().getMenuItem(this, "add_cd").setVisible(
                    false);
        }
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The event source must be a Component with a non-null name, otherwise the cast or the
        // equals calls fail before any item is handled.
        Component source = (Component)actionEvent.getSource();
        String name = source.getName();

        // The playlist names are checked in their own if-chain, so after one of them matches the
        // name still runs through the chain below, which matches nothing and falls through to
        // hiding the menu.
        if (name.equals("add_to_playlist1")) {
            addToPlaylist(1);
        } else if (name.equals("add_to_playlist2")) {
            addToPlaylist(2);
        }

        if (name.equals("load_into_player1")) {
            loadIntoPlayer(1);
        } else if (name.equals("load_into_player2")) {
            loadIntoPlayer(2);
        } else if (name.equals("spread_randomly")) {
            // Get player and players-table
            SoundPlayerPanel deck1 = MainFrame.getInstance().getPlayer().getLeftPlayer();
            SoundPlayerPanel deck2 = MainFrame.getInstance().getPlayer().getRightPlayer();

            // Get selected tracks at the archive table view
            ArrayList<ArchiveTrack> tracks = archiveTable.getSelectedTrackList();

            // Get amount of tracks at players tables
            int numRowsPlayer1 = deck1.getFileNavigator().getNavigator().
                    getModel().getRowCount();
            int numRowsPlayer2 = deck2.getFileNavigator().getNavigator().
                    getModel().getRowCount();

            // Shuffle tracks-list and spread the tracks
            // randomly to both players
            Collections.shuffle(tracks);
            int numTracks = tracks.size();
            for (int i = 0; i < numTracks; i++) {
                // Even indices go to the left deck and odd ones to the right: with 5 tracks, i =
                // 0, 2, 4 land on deck1 and i = 1, 3 on deck2.
                if ((i % 2) == 0) {
                    deck1.getFileNavigator().getNavigator().addTrack(tracks.get(i));
                } else {
                    deck2.getFileNavigator().getNavigator().addTrack(tracks.get(i));
                }
            }

            // Update players tables
            deck1.getFileNavigator().getNavigator().refresh();
            deck2.getFileNavigator().getNavigator().refresh();

            // Load the first track if the players tables were previously empty
            if (numRowsPlayer1 == 0 && numTracks > 0) {
                deck1.startFileLoad(
                        deck1.getFileNavigator().getNavigator().getTrackInfo(0));
            }
            if (numRowsPlayer2 == 0 && numTracks > 1) {
                deck2.startFileLoad(
                        deck2.getFileNavigator().getNavigator().getTrackInfo(0));
            }
        } else if (name.equals("spread_equally")) {
            // Get player and players-table
            SoundPlayerPanel deck1 = MainFrame.getInstance().getPlayer().getLeftPlayer();
            SoundPlayerPanel deck2 = MainFrame.getInstance().getPlayer().getRightPlayer();

            // Get selected tracks at the archive table view
            ArchiveTrack[] tracks = archiveTable.getSelectedTrackArray();

            // Get amount of tracks at players tables
            ExtendedTable deck1List = deck1.getFileNavigator().getNavigator();
            ExtendedTable deck2List = deck2.getFileNavigator().getNavigator();
            int numRowsPlayer1 = deck1.getFileNavigator().getNavigator().
                    getModel().getRowCount();
            int numRowsPlayer2 = deck2.getFileNavigator().getNavigator().
                    getModel().getRowCount();

            // Spread the tracks alternately to both players
            for (int i=0; i < tracks.length; i++) {
                if ((i % 2) == 0) {
                    deck1List.addTrack(tracks[i]);
                } else {
                    deck2List.addTrack(tracks[i]);
                }
            }

            // Update players tables
            deck1.getFileNavigator().getNavigator().refresh();
            deck2.getFileNavigator().getNavigator().refresh();

            // Load the first track if the players tables were previously empty
            if (numRowsPlayer1 == 0 && tracks.length > 0) {
                deck1.startFileLoad(deck1List.getTrackInfo(0));
            }
            // With a single selected track only the left deck receives it, so the right deck is
            // not told to load anything.
            if (numRowsPlayer2 == 0 && tracks.length > 1) {
                deck2.startFileLoad(deck2List.getTrackInfo(0));
            }
        } else if (name.equals("add_files")) {
            archive.addFiles();
        } else if (name.equals("add_dir")) {
            // Adding a directory is queued with invokeLater, so it runs after this handler returns
            // and after the menu is hidden at the end of this method.
            SwingUtilities.invokeLater(new AddFilesRunnable(
                    this.archive));
        } else if (name.equals("add_cd")) {
            FileArchivePanel.showInfoDialog();
        } else if (name.equals("remove")) {
            archiveTable.removeSelectedTracks();
        } else if (name.equals("remove_all")) {
            archive.removeAllFiles();
        } else if (name.equals("delete")) {
            archiveTable.deleteSelectedTracks();
        } else if (name.equals("edit_id3tags")) {
            archive.showTrackInfo();
        } else if (name.equals("read_id3tags")) {
            // Each of the three task branches does nothing when getSelectedItems returns null;
            // otherwise the task is started with execute and this handler does not wait for it.
            final ArrayList<ArchiveTrack> tracks = archive.getSelectedItems();
            if (tracks != null) {
                ReadId3TagsTask task = new ReadId3TagsTask(tracks);
                // Only the ID3 reading task gets an ArchiveRefreshListener on the archive, so its
                // property changes reach the archive; the analyze and BPM tasks get no listener
                // here.
                task.addPropertyChangeListener(new solvato.ArchiveRefreshListener(
                        archive));
                task.execute();
            }
        } else if (name.equals("analyze")) {
            final ArrayList<ArchiveTrack> tracks = archive.getSelectedItems();
            if (tracks != null) {
                AnalyzeTask task = new AnalyzeTask(tracks);
                task.execute();
            }
        } else if (name.equals("calc_bpm")) {
            final ArrayList<ArchiveTrack> tracks = archive.getSelectedItems();
            if (tracks != null) {
                CalcBpmTask task = new CalcBpmTask(tracks);
                task.execute();
            }
        } else if (name.equals("select_all")) {
            archive.selectAll();
        }

        // Every branch ends here, including names that match nothing, so the popup is always
        // closed after a click.
        this.setVisible(false);
    }

    /**
     * Sends only the first selected track to the given deck and starts loading it right away,
     * whether or not that deck already holds tracks; with nothing selected it returns without
     * changes.
     */
    private void loadIntoPlayer(int player) {
        // Get the first selected track at the archive
        ArchiveTrack track = null;
        ArrayList<ArchiveTrack> tracks = archiveTable.getSelectedTrackList();
        if (tracks.size() > 0) {
            track = tracks.get(0);
        }

        // Return if there is no selected track
        if (track == null) {
            return;
        }

        // Convert ArchiveTrack to TrackInfo
        TrackInfo trackInfo = TrackInfo.fromEntry(track);

        // Get the player
        SoundPlayerPanel panel = MainFrame.getInstance().getPlayer().getDeck(player);

        // Add track to player, load it and update players table
        ExtendedTable playerTable = panel.getFileNavigator().getNavigator();
        playerTable.addTrack(trackInfo);
        panel.startFileLoad(trackInfo);
        // The table is refreshed after the load has started, so the new row appears only after
        // startFileLoad returns.
        playerTable.refresh();
    }

    /**
     * Appends every selected track to the given deck's table and starts loading its row 0 only
     * when that table was empty before; if getDeck returns null nothing is added or loaded.
     */
    private void addToPlaylist(int player) {
        // Get player and players-table
        SoundPlayerPanel panel = MainFrame.getInstance().getPlayer().getDeck(player);
        // -1 marks a missing deck, so the later numRows == 0 test cannot start a load when there
        // is no panel.
        int numRows = -1;
        if (panel != null) {
            numRows = panel.getFileNavigator().getNavigator().getModel().getRowCount();
        }

        // Get tracks
        ArchiveTrack[] tracks = archiveTable.getSelectedTrackArray();

        // Add tracks to player
        for (ArchiveTrack track : tracks) {
            if (panel != null) {
                panel.getFileNavigator().getNavigator().addTrack(track);
            }
        }

        // Update players table
        if (panel != null) {
            panel.getFileNavigator().getNavigator().refresh();

            // Load the first track if the player's table was previously empty
            if (numRows == 0) {
                panel.startFileLoad(
                        panel.getFileNavigator().getNavigator().getTrackInfo(0));
            }

            // Synchronize the players lists
            panel.getFileNavigator().getNavigator().refresh();
        }
    }

    /**
     * Items are addressed by their component name in the menu definition, the same names
     * actionPerformed compares against.
     */
    private void setActionEnabled(String name, boolean enabled) {
        MenuManager.getInstance().setMenuItemEnabled(this, name, enabled);
    }

    /**
     * Item state for the full menu: adding files, adding a directory and, where it is not hidden,
     * adding a CD are always enabled; select_all and remove_all depend on the table having rows;
     * most other items need at least one selected row.
     */
    public final void updateMenuState() {
        int selectedItems = this.archiveTable.getSelectedRowCount();
        boolean noSelection = (selectedItems < 1);
        boolean isEmpty = (this.archiveTable.getRowCount() < 1);

        this.setActionEnabled("add_to_playlist1", !noSelection);
        this.setActionEnabled("add_to_playlist2", !noSelection);
        this.setActionEnabled("add_random",       !noSelection);
        this.setActionEnabled("add_uniformly",    !noSelection);
        this.setActionEnabled("add_files",         true);
        this.setActionEnabled("add_dir",          true);

        this.setActionEnabled("load_into_player1", !noSelection);
        this.setActionEnabled("load_into_player2", !noSelection);

        this.setActionEnabled("select_all", !isEmpty);
        this.setActionEnabled("remove_all", !isEmpty);

        // On Mac OS with OS architecture 0 the menu item 'Add CD' is hidden
        if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0) {
            MenuManager.getInstance().getMenuItem(this, "add_cd").setVisible(
                    false);
        } else {
            this.setActionEnabled("add_cd", true);
        }
        this.setActionEnabled("remove",     !noSelection);
        this.setActionEnabled("delete",     !noSelection);
        this.setActionEnabled("read_id3tags",     !noSelection);
        this.setActionEnabled("edit_id3tags",     !noSelection);
        // Without feature 3, calc_bpm stays disabled whatever the selection is.
        if (LicenseChecker.hasFeature(3)) {
            this.setActionEnabled("calc_bpm",         !noSelection);
        } else {
            this.setActionEnabled("calc_bpm",         false);
        }
        // The argument is true when rows are selected; analyze is then enabled only if feature 3
        // is licensed and the table reports more than 0 selected rows.
        this.updateAnalyzeState(!noSelection);
        this.setActionEnabled("spread",           !noSelection);
        this.setActionEnabled("spread_randomly",           !noSelection);
        this.setActionEnabled("spread_equally",           !noSelection);
    }

    /**
     * Item state for the selection-only mode: adding, removing and deleting items are always
     * disabled, while playlist, spread, load, ID3 reading and BPM items follow the selection.
     */
    public final void updateSelectionState() {
        int selectedItems = this.archiveTable.getSelectedRowCount();
        boolean noSelection = (selectedItems < 1);
        boolean isEmpty = (this.archiveTable.getRowCount() < 1);

        this.setActionEnabled("add_to_playlist1", !noSelection);
        this.setActionEnabled("add_to_playlist2", !noSelection);
        this.setActionEnabled("add_random",       !noSelection);
        this.setActionEnabled("add_uniformly",   !noSelection);
        this.setActionEnabled("add_files", false);
        this.setActionEnabled("add_dir",   false);
        this.setActionEnabled("add_cd",    false);
        this.setActionEnabled("remove",  false);
        this.setActionEnabled("remove_all", false);
        this.setActionEnabled("delete",  false);
        // Passing true means analyze is decided only by the license and the current selected-row
        // count.
        this.updateAnalyzeState(true);
        this.setActionEnabled("spread",           !noSelection);
        this.setActionEnabled("spread_randomly",           !noSelection);
        this.setActionEnabled("spread_equally",           !noSelection);
        this.setActionEnabled("read_id3tags",     !noSelection);
        this.setActionEnabled("load_into_player1", !noSelection);
        this.setActionEnabled("load_into_player2", !noSelection);
        this.setActionEnabled("select_all",    !isEmpty);
        if (LicenseChecker.hasFeature(3)) {
            this.setActionEnabled("calc_bpm",       !noSelection);
        } else {
            this.setActionEnabled("calc_bpm",       false);
        }

        // Reset the menu state of entries which requires only one selected item
        if (this.archiveTable.getSelectedRowCount() > 1) {
            this.setActionEnabled("edit_id3tags",    false);
        } else {
            this.setActionEnabled("edit_id3tags",   !noSelection);
        }
    }

    /**
     * Switches off every item that the two update methods manage; add_cd is disabled here but its
     * visibility is not changed.
     */
    public final void disableAll() {
        this.setActionEnabled("add_to_playlist1", false);
        this.setActionEnabled("add_to_playlist2", false);
        this.setActionEnabled("add_random",       false);
        this.setActionEnabled("add_uniformly",   false);
        this.setActionEnabled("add_files",        false);
        this.setActionEnabled("add_dir",         false);
        this.setActionEnabled("add_cd",          false);
        this.setActionEnabled("remove",          false);
        this.setActionEnabled("remove_all",          false);
        this.setActionEnabled("delete",          false);
        this.updateAnalyzeState(false);
        this.setActionEnabled("spread",           false);
        this.setActionEnabled("spread_randomly",           false);
        this.setActionEnabled("spread_equally",           false);
        this.setActionEnabled("read_id3tags",    false);
        this.setActionEnabled("edit_id3tags",    false);
        this.setActionEnabled("load_into_player1", false);
        this.setActionEnabled("load_into_player2", false);
        this.setActionEnabled("select_all",        false);
        // calc_bpm ends up disabled whatever hasFeature(3) returns.
        if (LicenseChecker.hasFeature(3)) {
            this.setActionEnabled("calc_bpm",          false);
        } else {
            this.setActionEnabled("calc_bpm",          false);
        }
    }

    /**
     * The noSelection argument is read as "enabled if otherwise allowed": analyze becomes enabled
     * only when feature 3 is licensed, the argument is true and at least one row is selected, and
     * it is disabled in every other case.
     */
    private void updateAnalyzeState(boolean noSelection) {
        if (!LicenseChecker.hasFeature(3)
                || !noSelection) {
            this.setActionEnabled("analyze", false);
            return;
        }
        if (archiveTable.getSelectedRowCount() > 0) {
            this.setActionEnabled("analyze", true);
        } else {
            this.setActionEnabled("analyze", false);
        }
    }
}
