package solvato;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import com.solvato.widgets.filearchive.ArchiveGroup;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * The play history: every track loaded into a deck is added to the session of this program run
 * (the primary playlist, a PlaylistGroup below library group "2", made at the first play). Group
 * "2" itself shows the tracks of the decks' playlists.
 */
public final class LibraryManager
{
    private static LibraryManager instance;

    private final Logger logger = Logger.getLogger(LibraryManager.class.getName());
    private PlaylistGroup primary;
    private int played;

    private LibraryManager()
    {
    }

    public static synchronized LibraryManager getInstance()
    {
        if (instance == null)
            instance = new LibraryManager();
        return instance;
    }

    /** @return this run's play-history session, null while nothing was played */
    public PlaylistGroup getPrimaryPlaylist()
    {
        return primary;
    }

    public PlaylistGroup getCurrentPlaylist()
    {
        return getPrimaryPlaylist();
    }

    /** Adds the library file with the id to this run's session (made on the first call). */
    public synchronized void addPlayed(String fileId)
    {
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        if (primary == null)
        {
            String title = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date());
            primary = new PlaylistGroup(UUID.randomUUID().toString().replace("-", ""), title, null);
            db.addGroup(db.getGroup("2"), primary);
            // the library's tree shows the session below its parent at once (a tree built after now holds it already)
            PlaylistGroup session = primary;
            javax.swing.SwingUtilities.invokeLater(() -> {
                FileArchivePanel panel = FileArchivePanel.getInstance();
                DefaultMutableTreeNode parent = panel.findNode((DefaultMutableTreeNode) panel.getTree().getModel().getRoot(), session.getParent());
                if (parent != null && panel.findNode(parent, session) == null)
                    ((DefaultTreeModel) panel.getTree().getModel()).insertNodeInto(new DefaultMutableTreeNode(session, true), parent, parent.getChildCount());
            });
        }
        try
        {
            update("INSERT_HISTORY_ITEM", primary.getId(), fileId, Integer.valueOf(played++), new Timestamp(System.currentTimeMillis()));
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't add to the play history", e);
        }
    }

    /**
     * Reads the session with the id and its played tracks (with their play times).
     * @return the session, null if there is none with the id
     */
    public static PlaylistGroup loadPlaylist(String id, boolean withTracks, boolean withDates)
    {
        return getInstance().getPlaylistGroup(id, withTracks, withDates);
    }

    /** @see #loadPlaylist(String, boolean, boolean); without dates the entries' dates are null */
    public PlaylistGroup getPlaylistGroup(String id, boolean withTracks, boolean withDates)
    {
        ArchiveGroup g = FileArchiveDatabase.getInstance().getGroup(id);
        if (!(g instanceof PlaylistGroup))
            return null;
        PlaylistGroup group = (PlaylistGroup) g;
        ArrayList<ArchiveEntry> entries = new ArrayList<ArchiveEntry>();
        if (withTracks)
        {
            try (PreparedStatement ps = prepare("SELECT_HISTORY_ITEMS", id); ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    Timestamp t = rs.getTimestamp("played");
                    entries.add(new ArchiveEntry(FileArchiveManager.getInstance().readFile(rs), withDates && t != null ? new Date(t.getTime()) : null));
                }
            }
            catch (SQLException e)
            {
                logger.log(Level.WARNING, "Couldn't read the play history " + id, e);
            }
        }
        group.setEntries(entries);
        return group;
    }

    /** @return the played tracks of the session with the id, null if there is no such session */
    public ArrayList<ArchiveTrack> getPlaylistItems(String id, boolean withTracks, boolean withDates)
    {
        PlaylistGroup group = getPlaylistGroup(id, withTracks, withDates);
        if (group == null)
            return null;
        ArrayList<ArchiveTrack> tracks = new ArrayList<ArchiveTrack>();
        for (ArchiveEntry e : group.getEntries())
            tracks.add(e.getTrack());
        return tracks;
    }

    public ArrayList<ArchiveTrack> getTracks(String id, boolean withTracks, boolean withDates)
    {
        return getPlaylistItems(id, withTracks, withDates);
    }

    /** @return the tracks of group "2": those in the decks' playlists */
    public ArrayList<ArchiveTrack> getAllItems()
    {
        return FileArchiveDatabase.getInstance().getPlaylistItems();
    }

    /** Empties group "2": both decks' playlists. */
    public void clearItems()
    {
        DeckManager.getInstance().getLeftPlayer().getFileNavigator().getItemList().removeAll();
        DeckManager.getInstance().getRightPlayer().getFileNavigator().getItemList().removeAll();
    }

    /** Forgets the played tracks of every session. */
    public void clearPlayHistory()
    {
        try
        {
            update("CLEAR_HISTORY");
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't clear the play history", e);
        }
    }

    private PreparedStatement prepare(String name, Object... values) throws SQLException
    {
        PreparedStatement ps = DatabaseManager.getInstance().getConnection().prepareStatement(FileArchiveManager.getInstance().getQueries().getProperty(name));
        for (int i = 0; i < values.length; i++)
            ps.setObject(i + 1, values[i]);
        return ps;
    }

    private void update(String name, Object... values) throws SQLException
    {
        try (PreparedStatement ps = prepare(name, values))
        {
            ps.executeUpdate();
        }
    }
}
