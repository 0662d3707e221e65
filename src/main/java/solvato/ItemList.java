package solvato;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

/**
 * The tracks in one deck's playlist, in order, with the selection made in its table. Observers
 * (the table models) are told of every change. The list is kept in the library's table
 * {@code playlist} through a {@link PlaylistStore}, so it survives a restart.
 */
public final class ItemList extends Observable {

    private final int deckId;
    private final List<TrackInfo> tracks = new ArrayList<TrackInfo>();
    private List<TrackInfo> selection = new ArrayList<TrackInfo>();
    private final PlaylistStore store;

    /** Reads the deck's stored list. */
    @SuppressWarnings("unchecked")
    public ItemList(int deckId) {
        this.deckId = deckId;
        store = new PlaylistStore(this);
        tracks.addAll(store.getAllItems());
    }

    public int getDeckId() {
        return deckId;
    }

    public String getName() {
        return "playlist" + deckId;
    }

    public synchronized int getTrackCount() {
        return tracks.size();
    }

    /** @return the track in the row, null if there is none */
    public synchronized TrackInfo getTrack(int row) {
        return row >= 0 && row < tracks.size() ? tracks.get(row) : null;
    }

    public synchronized int indexOf(TrackInfo track) {
        return tracks.indexOf(track);
    }

    public synchronized void setSelection(TrackInfo[] selected) {
        selection = new ArrayList<TrackInfo>(Arrays.asList(selected));
    }

    public synchronized TrackInfo[] getSelection() {
        return selection.toArray(new TrackInfo[0]);
    }

    /** Appends the audio file. */
    public void addFile(File file, boolean playOnFinish) throws IOException {
        addTrack(new TrackInfo(file.getPath()));
    }

    public void add(TrackInfo track) {
        addTrack(track);
    }

    public void addTrack(TrackInfo track) {
        insertTrack(track, Integer.MAX_VALUE);
    }

    /** Inserts the track in front of the first track at or after the playlist position. */
    public void addTrack(TrackInfo track, float position) {
        int row = 0;
        synchronized (this) {
            while (row < tracks.size() && tracks.get(row).getPosition() < position) {
                row++;
            }
        }
        insertTrack(track, row);
    }

    /** Inserts the track at the row (its position is recomputed there). */
    public void addTrack(TrackInfo track, float position, int row) {
        insertTrack(track, row);
    }

    /**
     * Inserts the track before the row; a row past the end appends it. The track's playlist
     * position becomes the midpoint between its neighbours (last position + 1 when appended).
     */
    public void insertTrack(TrackInfo track, int row) {
        synchronized (this) {
            row = Math.max(0, Math.min(row, tracks.size()));
            float before = row > 0 ? tracks.get(row - 1).getPosition() : 0;
            track.setPosition(row < tracks.size() ? (before + tracks.get(row).getPosition()) / 2 : before + 1);
            tracks.add(row, track);
            FileArchiveDatabase.getInstance().addTrack(track);
            store.insertItem(track);
        }
        changed();
    }

    public boolean removeTrack(TrackInfo track) {
        boolean removed;
        synchronized (this) {
            removed = tracks.remove(track);
            selection.remove(track);
            if (removed) {
                store.removeItem(track);
            }
        }
        if (removed) {
            changed();
        }
        return removed;
    }

    /** Removes every track of the library entry's file (e.g. after the file was deleted). */
    public void removeArchiveTrack(ArchiveTrack entry) {
        synchronized (this) {
            selection.removeIf(track -> track.getPath().equals(entry.getFilePath()));
            tracks.removeIf(track -> track.getPath().equals(entry.getFilePath()));
            store.removeFileItem(entry);
        }
        changed();
    }

    /** Puts the tracks in random order. */
    public void shuffle() {
        synchronized (this) {
            Collections.shuffle(tracks);
            store.clearPlaylist();
            for (int i = 0; i < tracks.size(); i++) {
                tracks.get(i).setPosition(i + 1);
                store.insertItem(tracks.get(i));
            }
        }
        changed();
    }

    public void removeAll() {
        synchronized (this) {
            tracks.clear();
            selection.clear();
            store.clearPlaylist();
        }
        changed();
    }

    private void changed() {
        setChanged();
        notifyObservers();
    }
}
