/*
 * Builds a popup menu for a playlist table from the "soundplayer,playlist,popupmenu" definition
 * and greys out licensed items. actionPerformed tells clicked items apart by component name and
 * forwards each one to the table, its PlayList or the two decks. The two spread actions move every
 * second track from the source deck's list to the other deck's list. After the move, a deck whose
 * list was empty before gets its first track loaded. Every click ends by hiding the menu and
 * repainting the file archive table.
 */
package solvato;

import com.bley.java.lang.SystemProperties_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.MainFrame;
import com.solvato.widgets.filearchive.ArchiveTableView;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JMenuItem;

/**
 * Popupmenu for playlist view.
 *
 */
public final class PlaylistPopupMenu extends AbstractPopupMenu implements ActionListener
{

  private ExtendedTable playlist;
  private ItemTableModel model;

  /**
   * Constructs a new PlaylistPopupMenu.
   *
   * @param playlist_ ExtendedTable
   */
  public PlaylistPopupMenu(ExtendedTable playlist_)
  {
    playlist = playlist_;
    // The model is cached here so that "pl_remove_all" can clear its item directly.
    model = playlist.getTableModel();
    // Passing this as the listener routes every item click to actionPerformed.
    MenuManager.getInstance().createJPopupMenu("soundplayer,playlist,popupmenu", this, this);

    // Without feature 3, the analysis and BPM items stay visible but are disabled, and the edition
    // name is appended to their labels.
    if (! LicenseChecker.hasFeature(3))
    {
      MenuManager.getInstance().setMenuItemEnabled(this, "pl_analyze", false);

      JMenuItem mi = MenuManager.getInstance().getMenuItem(this, "pl_analyze");
      if (mi != null)
      {
        mi.setText(mi.getText() + " (" + "DeckMaster Professional" + ")");
      }

      MenuManager.getInstance().setMenuItemEnabled(this, "pl_calc_bpm", false);

      mi = MenuManager.getInstance().getMenuItem(this, "pl_calc_bpm");
      if (mi != null)
      {
        mi.setText(mi.getText() + " (" + "DeckMaster Professional" + ")");
      }
    }

      // getMenuItem is not null-checked on this path, so the "pl_add_cd" item must exist in the
      // menu definition.
      if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0)
    {
      MenuManager.getInstance().getMenuItem(this, "pl_add_cd").setVisible(false);
    }


  }


  /**
   * Handle popup events.
   *
   * @param ae ActionEvent
   */
  public void actionPerformed(ActionEvent ae)
  {
    Component c = (Component)ae.getSource();
    // Each menu item needs a name set, because equals is called on it.
    String name = c.getName();

    if (name.equals("pl_edit"))
    {
      TrackInfo[] tracks = playlist.getSelectedTrackInfos();
      // The selected rows are turned into their archive file entries, and one tag editor is opened
      // for the whole array.
      TagEditDialog ted = TagEditDialog.getInstance(java.util.Arrays.stream(tracks).map(TrackInfo::getFileEntry).toArray(com.solvato.widgets.filearchive.ArchiveTrack[]::new));
      ted.setVisible(true);

    } else if (name.equals("pl_analyze"))
    {

      playlist.analyzeSelected();

    } else if (name.equals("pl_calc_bpm"))
    {

      playlist.calcBpmSelected();

    } else if (name.equals("pl_remove"))
    {

      playlist.removeSelected();

    } else if (name.equals("pl_remove_all"))
    {

      model.getModelItem().removeAll();

    } else if (name.equals("pl_delete"))
    {

      playlist.deleteSelectedFiles();

    } else if (name.equals("pl_add_files"))
    {

      playlist.getPlayList().addFiles();

    } else if (name.equals("pl_add_dir"))
    {

      playlist.getPlayList().addDirectory();

    } else if (name.equals("pl_add_cd"))
    {

      playlist.getPlayList().addCd();

    } else if (name.equals("pl_load"))
    {

      playlist.getPlayList().loadSelectedTrack();

    } else if (name.equals("pl_save"))
    {
      playlist.getPlayList().save();
    } else if (name.equals("spread_randomly"))
    {
      PlayList source = playlist.getPlayList();
      SoundPlayerPanel playerA = DeckManager.getInstance().getLeftPlayer();
      SoundPlayerPanel playerB = DeckManager.getInstance().getRightPlayer();

      ExtendedTable playerAPlaylist = playerA.getFileNavigator().getNavigator();
      ExtendedTable playerBPlaylist = playerB.getFileNavigator().getNavigator();

      // Every track in the source list takes part, not only the selected ones.
      ArrayList<TrackInfo> items = source.getNavigator().getAllTracks();

      // Sizes are taken before moving, so only a deck that started empty, and got a track, gets
      // its first track loaded.
      int playerASizeBeforeAdding = playerAPlaylist.getTableModel().getRowCount();
      int playerBSizeBeforeAdding = playerBPlaylist.getTableModel().getRowCount();
      boolean fromDeckA = false;

      // The move goes away from the source. If the source is not deck A's table, tracks are
      // removed from deck B's table and added to deck A's.
      if (playerAPlaylist.equals(source.getNavigator())) //move items away from the source playlist
      {
        fromDeckA = true;
      }
      else
      {
        fromDeckA = false;
      }

      // After the shuffle, the items at odd positions move. With 5 tracks, positions 1 and 3 move,
      // so the source keeps 3 tracks and the other deck gains 2.
      Collections.shuffle(items);

      int count = 0;

      for (TrackInfo item: items) //fill playlists randomly
      {
        if (count % 2 != 0) //spread item randomly
        {
          if (fromDeckA)
          {
            playerAPlaylist.removeTrack(item);
            playerBPlaylist.addTrack(item);
          }
          else
          {
            playerBPlaylist.removeTrack(item);
            playerAPlaylist.addTrack(item);
          }

        }
        count++;
      }

      playerAPlaylist.refresh();
      playerBPlaylist.refresh();

      if (playerASizeBeforeAdding == 0 && playerAPlaylist.getTableModel().getRowCount() > 0) //load automatically first item
      {
        TrackInfo trackA = playerAPlaylist.getTrackInfo(0);
        playerA.startFileLoad(trackA);
      }
      if (playerBSizeBeforeAdding == 0 && playerBPlaylist.getTableModel().getRowCount() > 0) //load automatically first item
      {
        TrackInfo trackB = playerBPlaylist.getTrackInfo(0);
        playerB.startFileLoad(trackB);
      }

    }
    else if (name.equals("spread_equally"))
    {
      final PlayList source = playlist.getPlayList();
      final SoundPlayerPanel playerA = DeckManager.getInstance().getLeftPlayer();
      final SoundPlayerPanel playerB = DeckManager.getInstance().getRightPlayer();

      // Only the selected tracks are used, in selection order and without shuffling. With 4
      // selected tracks, the second and fourth move to the other deck.
      TrackInfo[] tracks = source.getNavigator().getSelectedTrackInfos();

      ExtendedTable playerAPlaylist = playerA.getFileNavigator().getNavigator();
      ExtendedTable playerBPlaylist = playerB.getFileNavigator().getNavigator();

      int playerASizeBeforeAdding = playerAPlaylist.getTableModel().getRowCount();
      int playerBSizeBeforeAdding = playerBPlaylist.getTableModel().getRowCount();
      boolean fromDeckA = false;

      if (playerAPlaylist.equals(source.getNavigator())) //move items away from the source playlist
      {
        fromDeckA = true;
      }
      else
      {
        fromDeckA = false;
      }

      int count = 0;

      for (int i=0; i<tracks.length; i++) //fill playlists alternately
      {
        TrackInfo item = tracks[i];
        if (count % 2 != 0) //spread item evenly
        {
          if (fromDeckA)
          {
            playerAPlaylist.removeTrack(item);
            playerBPlaylist.addTrack(item);
          }
          else
          {
            playerBPlaylist.removeTrack(item);
            playerAPlaylist.addTrack(item);
          }

        }
        count++;
      }

      playerAPlaylist.refresh();
      playerBPlaylist.refresh();

      if (playerASizeBeforeAdding == 0 && playerAPlaylist.getTableModel().getRowCount() > 0) //load automatically first item
      {
        TrackInfo trackA = playerAPlaylist.getTrackInfo(0);
        playerA.startFileLoad(trackA);
      }
      if (playerBSizeBeforeAdding == 0 && playerBPlaylist.getTableModel().getRowCount() > 0) //load automatically first item
      {
        TrackInfo trackB = playerBPlaylist.getTrackInfo(0);
        playerB.startFileLoad(trackB);
      }

    }
    else if (name.equals("pl_shuffle"))
    {
      playlist.getPlayList().shuffle();
    }
    else if (name.equals("select_all") )
    {
      playlist.selectAll();
    }
    // This runs for every name, including names that match no branch.
    setVisible(false); //hide popup

    //refresh the file archive table
    ArchiveTableView tb = FileArchivePanel.getInstance().getTable();
    tb.repaint();
  }
}
