/*
 * Adapts a deck's ItemList to a Swing table: each row is the track at that index, and each column
 * is one tag or fact taken from the track or its library entry. Column 5 is a check box bound to
 * whether the file is in the library. update lets the list, as an Observable, push a full refresh,
 * while setValueAt and updateRecord fire narrower events after a library change or a tag edit.
 * Column headers come from the menu text resources, keyed by the COLUMNS names.
 */
package solvato;

import java.util.Observable;

import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

/**
 * The columns of a deck's playlist table over its ItemList: 0 BPM, 1 artist, 2 title, 3 length,
 * 4 key, 5 in the library (editable), 6 genre, 7 bitrate.
 */
public final class TrackTableModel extends ItemTableModel {

    /**
     * The order fixes the column index used by getValueAt and isCellEditable, and the names also
     * build the header resource keys; index 5, for example, gives col_archive.
     */
    private static final String[] COLUMNS = {"bpm", "artist", "title", "length", "key", "archive", "genre", "bitrate"};

    private final ItemList items;
    private final PlayListTable table;

    public TrackTableModel(ItemList items, PlayListTable table) {
        this.items = items;
        this.table = table;
    }

    public int getRowCount() {
        return items.getTrackCount();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        // Builds the resource key from the column name; column 0 asks for the jlabel whose id is
        // col_bpm.
        return MenuManager.getInstance().createMessageNew("soundplayer/playlist/jlabel[@id='col_" + COLUMNS[column] + "']");
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Boolean makes the table render and edit column 5 as a check box; every other column uses
        // the default renderer.
        return column == 5 ? Boolean.class : Object.class;
    }

    public Object getValueAt(int row, int column) {
        // A row whose track can't be resolved shows an empty cell instead of failing.
        TrackInfo track = items.getTrack(row);
        if (track == null) {
            return null;
        }
        ArchiveTrack entry = track.getFileEntry();
        switch (column) {
            // Shows one decimal in the default locale, so 128 becomes "128.0"; a BPM of 0 or less
            // shows blank.
            case 0: return track.getBpm() > 0 ? String.format("%.1f", track.getBpm()) : "";
            case 1: return track.getArtist();
            case 2: return track.getTitle();
            case 3: return entry.getDurationText();
            case 4: return entry.getKey();
            // Looked up in the library on every call, so the box follows additions and removals
            // made anywhere.
            case 5: return Boolean.valueOf(FileArchiveDatabase.getInstance().contains(entry));
            case 6: return track.getGenre();
            // Column 7 and any other index land here; a bitrate of 0 or less shows blank.
            default: return entry.getBitrate() > 0 ? String.valueOf(entry.getBitrate()) : "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 5;
    }

    /** Column 5: adds the track's file to the library or removes it from there. */
    @Override
    public void setValueAt(Object value, int row, int column) {
        TrackInfo track = items.getTrack(row);
        // Writes to other columns, and to rows whose track can't be resolved, are ignored.
        if (column != 5 || track == null) {
            return;
        }
        // Only Boolean.TRUE adds the file; false, null or any other value removes it.
        if (Boolean.TRUE.equals(value)) {
            FileArchiveDatabase.getInstance().addTrack(track);
        } else {
            FileArchiveDatabase.getInstance().removeTrack(track.getFileEntry());
        }
        // Repaints the cell so the box shows the new library state as read back by getValueAt.
        fireTableCellUpdated(row, column);
    }

    public void update(Observable itemList, Object o) {
        // Any list change redraws every row, since the count and the order may both have changed.
        fireTableDataChanged();
    }

    public ItemList getModelItem() {
        return items;
    }

    public TrackInfo getTrack(int row) {
        return items.getTrack(row);
    }

    public int indexOf(TrackInfo track) {
        return items.indexOf(track);
    }

    /** Appends the library track to the deck's list. */
    public void addArchiveTrack(ArchiveTrack track) {
        table.addTrack(track);
    }

    /** Redraws the rows that show the record's file after its tags changed. */
    public void updateRecord(ArchiveTrack record) {
        // Checks every row, because the same file can appear in the list more than once; rows
        // match on equal path strings.
        for (int row = 0; row < getRowCount(); row++) {
            TrackInfo track = items.getTrack(row);
            if (track != null && track.getPath().equals(record.getFilePath())) {
                fireTableRowsUpdated(row, row);
            }
        }
    }
}
