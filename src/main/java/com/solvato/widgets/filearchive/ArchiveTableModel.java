package com.solvato.widgets.filearchive;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import solvato.MenuManager;

/**
 * The tracks of one library group as table rows. Columns (model indexes): 0 pre-listen, 1 index,
 * 2 hits, 3 artist, 4 title, 5 version, 6 album, 7 genre, 8 label, 9 composer, 10 key, 11 BPM,
 * 12 duration, 13 length (ms), 14 year (-1 none), 15 bit rate (-1 none).
 */
public final class ArchiveTableModel extends AbstractTableModel
{
    private volatile List<ArchiveTrack> tracks = new ArrayList<ArchiveTrack>();
    private final String[] names = new String[16];
    /** The number of the last load asked for. */
    private int loads;

    public ArchiveTableModel()
    {
        for (int i = 0; i < names.length; i++)
            names[i] = MenuManager.getInstance().createMessageNew("filearchive/table/column[@id='" + i + "']");
    }

    /** @return the number of a new load, taken when it is asked for */
    synchronized int nextLoad()
    {
        return ++loads;
    }

    /**
     * Reads the group's tracks (off the event thread); fire a data change afterwards. Only the
     * last load asked for shows its tracks: an earlier one that ends later leaves them.
     */
    public Boolean loadGroup(ArchiveGroup group, int load)
    {
        List<ArchiveTrack> items = FileArchiveDatabase.getInstance().getItems(group, false);
        synchronized (this)
        {
            if (load == loads)
                tracks = items;
        }
        return Boolean.TRUE;
    }

    public ArchiveTrack getTrackAt(int modelRow)
    {
        List<ArchiveTrack> list = tracks;
        return modelRow >= 0 && modelRow < list.size() ? list.get(modelRow) : null;
    }

    public int getRowCount()
    {
        return tracks.size();
    }

    public int getColumnCount()
    {
        return names.length;
    }

    @Override
    public String getColumnName(int column)
    {
        return names[column];
    }

    /** Artist, title, version, album and genre are edited in the table. */
    @Override
    public boolean isCellEditable(int row, int column)
    {
        return column >= 3 && column <= 7;
    }

    /** Stores the edited value in the library. */
    @Override
    public void setValueAt(Object value, int row, int column)
    {
        ArchiveTrack t = getTrackAt(row);
        if (t == null || !isCellEditable(row, column))
            return;
        String s = String.valueOf(value);
        switch (column)
        {
            case 3: t.setArtist(s); break;
            case 4: t.setTitle(s); break;
            case 5: t.setVersion(s); break;
            case 6: t.setAlbum(s); break;
            default: t.setGenre(s);
        }
        FileArchiveDatabase.getInstance().storeRecord(t);
        fireTableRowsUpdated(row, row);
    }

    public Object getValueAt(int row, int column)
    {
        ArchiveTrack t = getTrackAt(row);
        if (t == null)
            return null;
        switch (column)
        {
            case 0: return "";
            case 1: return Integer.valueOf(row + 1);
            case 2: return Integer.valueOf(t.getHits());
            case 3: return t.getArtist();
            case 4: return t.getTitle();
            case 5: return t.getVersion();
            case 6: return t.getAlbum();
            case 7: return t.getGenre();
            case 8: return t.getLabel();
            case 9: return t.getComposer();
            case 10: return t.getKey();
            case 11: return t.getBpm() > 0 ? String.format("%.1f", t.getBpm()) : "";
            case 12: return t.getDuration();
            case 13: return Long.valueOf(t.getLength());
            case 14: return Integer.valueOf(t.getYear());
            default: return Integer.valueOf(t.getBitrate());
        }
    }
}
