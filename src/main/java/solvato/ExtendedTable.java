package solvato;

import java.io.File;
import java.util.ArrayList;

import org.jdesktop.swingx.table.TableColumnExt;

import com.solvato.widgets.filearchive.ArchiveTrack;

/** A deck's track table: the operations the playlist menu, mouse and drop handlers use. */
public abstract class ExtendedTable extends ColumnAwareTable {

    public abstract void playSelected();
    public abstract TrackInfo[] getSelectedTrackInfos();
    public abstract TrackInfo getTrackInfo(int row);
    public abstract void deleteSelectedFiles();
    public abstract PlaylistMouseAdapter getMouseHandler();
    public abstract PlayList getPlayList();
    public abstract int getCurrentRow();
    public abstract SoundPlayerPanel getPlayer();
    public abstract void setIgnoreSelection(boolean ignore);
    public abstract void addFile(File file, boolean playOnFinish);
    public abstract void addTrack(ArchiveTrack track, float loudnessAdjustment);
    public abstract void addTrack(ArchiveTrack track);
    public abstract void addTrack(TrackInfo track);
    public abstract void addTrack(TrackInfo track, float position);
    public abstract void insertTrack(TrackInfo track, int row);
    public abstract void analyzeSelected();
    public abstract void calcBpmSelected();
    public abstract void focus();
    public abstract void addArchiveTrack(ArchiveTrack track);
    public abstract ArrayList getAllTracks();
    public abstract TrackInfo getNextTrack();
    public abstract TrackInfo getPreviousTrack();
    public abstract int previousRow(int currentRow);
    public abstract TrackInfo getCurrentTrack();
    public abstract ArrayList getSelectedTrackList();
    public abstract int indexOfTrack(TrackInfo track);
    public abstract void removeTrack(TrackInfo track);
    public abstract void selectLastRow();
    public abstract void refresh();
    public abstract ItemTableModel getTableModel();

    /** @return the column showing the model column, hidden or not; null if there is none */
    public final TableColumnExt getColumnExtAt(int modelColumn) {
        return getColumnByModelIndex(modelColumn);
    }

    /** Loads the track of the view row into the deck. */
    public final void playRow(int row) {
        TrackInfo track = getTrackInfo(convertRowIndexToModel(row));
        if (track != null) {
            getPlayer().startFileLoad(track);
        }
    }

    /** Plays the list from its first row. */
    public final void playAll() {
        if (getRowCount() > 0) {
            playRow(0);
        }
    }

    /** Moves the track from the list of the source deck (1 or 2) to the end of this list. */
    public final void moveTrack(TrackInfo track, int sourceDeck) {
        deckList(sourceDeck).removeTrack(track);
        getPlayList().getItemList().addTrack(track);
    }

    /** Moves the track from the source deck's list in front of the track at the playlist position. */
    public final void moveTrack(TrackInfo track, float position, int sourceDeck) {
        deckList(sourceDeck).removeTrack(track);
        getPlayList().getItemList().addTrack(track, position);
    }

    private static ItemList deckList(int deck) {
        DeckManager decks = DeckManager.getInstance();
        return (deck == 1 ? decks.getLeftPlayer() : decks.getRightPlayer()).getFileNavigator().getItemList();
    }

    /** Removes the selected tracks from the list. */
    public final void removeSelected() {
        for (TrackInfo track : getSelectedTrackInfos()) {
            removeTrack(track);
        }
    }

    /** While a mouse drag is under way, clicks keep the selection so all selected rows are dragged. */
    public final void setDragging(boolean dragging) {
        setIgnoreSelection(dragging);
    }
}
