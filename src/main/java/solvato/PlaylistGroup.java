package solvato;

import java.awt.Color;
import java.util.ArrayList;

import com.solvato.widgets.filearchive.ArchiveGroup;

/**
 * A play-history session: a library group below group "2" whose items are the tracks played
 * during one run of the program, in play order, each with its play time (read by LibraryManager).
 */
public final class PlaylistGroup extends ArchiveGroup
{
    private ArrayList<ArchiveEntry> entries;

    public PlaylistGroup(String id, String title, Color color)
    {
        super(id, title, color);
    }

    /** @return the played tracks as last loaded by LibraryManager.loadPlaylist, null before */
    public ArrayList<ArchiveEntry> getEntries()
    {
        return entries;
    }

    void setEntries(ArrayList<ArchiveEntry> entries)
    {
        this.entries = entries;
    }
}
