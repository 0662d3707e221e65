package com.solvato.widgets.filearchive;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;

import solvato.DatabaseManager;
import solvato.LibraryManager;
import solvato.PlaylistGroup;
import solvato.TrackInfo;

/**
 * The music library on DatabaseManager's connection: groups (FA_GROUP) and their ordered tracks
 * (FA_GROUP_ITEM), the files (FA_FILE, id = 32-char hex of the path) with their play statistics
 * and cue points (FA_CUEPOINT). The SQL is named in FileArchiveManager.getQueries().
 */
public final class FileArchiveDatabase
{
    private static FileArchiveDatabase instance;

    private final Logger logger = Logger.getLogger(FileArchiveDatabase.class.getName());
    private final Map<String, ArchiveGroup> groups = new HashMap<String, ArchiveGroup>();

    private FileArchiveDatabase()
    {
    }

    public static synchronized FileArchiveDatabase getInstance()
    {
        if (instance == null)
            instance = new FileArchiveDatabase();
        return instance;
    }

    /** Prepares the named query with the values as parameters. */
    private PreparedStatement prepare(String name, Object... values) throws SQLException
    {
        PreparedStatement ps = DatabaseManager.getInstance().getConnection().prepareStatement(FileArchiveManager.getInstance().getQueries().getProperty(name));
        for (int i = 0; i < values.length; i++)
        {
            if (values[i] == null)
                ps.setNull(i + 1, Types.VARCHAR);
            else
                ps.setObject(i + 1, values[i]);
        }
        return ps;
    }

    private int update(String name, Object... values) throws SQLException
    {
        try (PreparedStatement ps = prepare(name, values))
        {
            return ps.executeUpdate();
        }
    }

    private ArrayList<ArchiveTrack> tracks(String name, Object... values) throws SQLException
    {
        ArrayList<ArchiveTrack> list = new ArrayList<ArchiveTrack>();
        try (PreparedStatement ps = prepare(name, values); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
                list.add(FileArchiveManager.getInstance().readFile(rs));
        }
        return list;
    }

    // -- groups --

    /** Loads the groups once; later calls give the same objects. */
    private synchronized Map<String, ArchiveGroup> groups()
    {
        if (groups.isEmpty())
        {
            Map<String, String> parents = new java.util.LinkedHashMap<String, String>();
            try (PreparedStatement ps = prepare("SELECT_GROUPS"); ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    int rgb = rs.getInt("color");
                    Color color = rs.wasNull() ? null : new Color(rgb);
                    ArchiveGroup g = "2".equals(rs.getString("parent_id")) ? new PlaylistGroup(rs.getString("id"), rs.getString("title"), color) : new ArchiveGroup(rs.getString("id"), rs.getString("title"), color);
                    g.stored = true;
                    groups.put(g.getId(), g);
                    parents.put(g.getId(), rs.getString("parent_id"));
                }
            }
            catch (SQLException e)
            {
                logger.log(Level.WARNING, "Couldn't read the groups", e);
            }
            for (Map.Entry<String, String> e : parents.entrySet())
                if (e.getValue() != null && groups.containsKey(e.getValue()))
                    groups.get(e.getKey()).setParent(groups.get(e.getValue()));
        }
        return groups;
    }

    public ArchiveGroup getRootGroup()
    {
        return groups().get("0");
    }

    /** @return the group with the id, null if there is none */
    public ArchiveGroup getGroup(String id)
    {
        return groups().get(id);
    }

    /** @return the group that imports go to when no group is chosen */
    public ArchiveGroup getDefaultGroup()
    {
        return groups().get("3");
    }

    /** @return the tree of all groups below the root group's node */
    public DefaultMutableTreeNode getRootNode()
    {
        return node(getRootGroup());
    }

    private DefaultMutableTreeNode node(ArchiveGroup group)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(group, true);
        for (ArchiveGroup child : group.children)
            node.add(node(child));
        return node;
    }

    public void addGroup(ArchiveGroup parent, ArchiveGroup group)
    {
        group.setParent(parent);
        try
        {
            update("INSERT_GROUP", group.getId(), parent.getId(), group.getTitle(), group.getColor() == null ? null : Integer.valueOf(group.getColor().getRGB()));
            group.stored = true;
            groups().put(group.getId(), group);
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't add group " + group, e);
        }
    }

    /** Writes title, colour and parent of the group. */
    void updateGroup(ArchiveGroup group)
    {
        try
        {
            update("UPDATE_GROUP", group.getParent() == null ? null : group.getParent().getId(), group.getTitle(), group.getColor() == null ? null : Integer.valueOf(group.getColor().getRGB()), group.getId());
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't store group " + group, e);
        }
    }

    /** Stores the group's new parent (set with ArchiveGroup.setParent); it comes last below it, as in the tree. */
    public void moveGroup(ArchiveGroup group)
    {
        try
        {
            update("MOVE_GROUP", group.getParent().getId(), group.getId());
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't move group " + group, e);
        }
    }

    /** Removes the group, its subgroups and their track lists (the files stay in the library). */
    public void removeGroup(ArchiveGroup group)
    {
        for (ArchiveGroup child : new ArrayList<ArchiveGroup>(group.children))
            removeGroup(child);
        try
        {
            update("DELETE_GROUP_ITEMS", group.getId());
            update("DELETE_GROUP", group.getId());
            group.setParent(null);
            group.stored = false;
            groups().remove(group.getId());
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't remove group " + group, e);
        }
    }

    /** Removes the playlist group with the id. */
    public void removePlaylist(String id)
    {
        ArchiveGroup group = groups().get(id);
        if (group != null)
            removeGroup(group);
    }

    /** Empties the group's track list. */
    public void removeFiles(ArchiveGroup group)
    {
        storeItems(group, Collections.<ArchiveTrack>emptyList());
    }

    public boolean isEmpty(ArchiveGroup group, boolean includeSubgroups)
    {
        return getItems(group, includeSubgroups).isEmpty();
    }

    // -- tracks --

    /** @return the tracks of the group in their order, those of its subgroups after them if asked */
    public ArrayList<ArchiveTrack> getItems(ArchiveGroup group, boolean includeSubgroups)
    {
        ArrayList<ArchiveTrack> items = new ArrayList<ArchiveTrack>();
        if (group == null)
            return items;
        if (group.getId().equals("2"))
            return getPlaylistItems();
        try (PreparedStatement ps = prepare("SELECT_GROUP_ITEMS", group.getId()); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
            {
                ArchiveTrack track = FileArchiveManager.getInstance().readFile(rs);
                track.setGroup(group, items.size());
                items.add(track);
            }
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't read group " + group, e);
        }
        if (includeSubgroups)
            for (ArchiveGroup child : group.children)
                items.addAll(getItems(child, true));
        return items;
    }

    public ArrayList<ArchiveTrack> getTracks(ArchiveGroup group, boolean includeSubgroups)
    {
        return getItems(group, includeSubgroups);
    }

    /** Rewrites the group's track list in the given order. */
    synchronized void storeItems(ArchiveGroup group, List<ArchiveTrack> items)
    {
        try
        {
            update("DELETE_GROUP_ITEMS", group.getId());
            for (int i = 0; i < items.size(); i++)
            {
                addTrack(items.get(i));
                update("INSERT_GROUP_ITEM", group.getId(), items.get(i).getFileId(), Integer.valueOf(i));
            }
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't store the tracks of " + group, e);
        }
    }

    /** @return the library's files that are in one of the decks' playlists (group "2") */
    public ArrayList<ArchiveTrack> getPlaylistItems()
    {
        try
        {
            return tracks("SELECT_PLAYLIST_FILES");
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't read the playlist files", e);
            return new ArrayList<ArchiveTrack>();
        }
    }

    /**
     * @param missingOnly only files without BPM or without ReplayGain
     * @param includeStreams streams too
     * @return the library's files
     */
    public ArrayList<ArchiveTrack> collectItems(boolean missingOnly, boolean includeStreams)
    {
        ArrayList<ArchiveTrack> items = new ArrayList<ArchiveTrack>();
        try
        {
            for (ArchiveTrack t : tracks("SELECT_FILES"))
                if ((includeStreams || !t.isStream()) && (!missingOnly || t.getBpm() <= 0 || t.getReplayGain() == 999))
                    items.add(t);
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't read the files", e);
        }
        return items;
    }

    /** @return whether the track's file is in the library */
    public boolean contains(ArchiveTrack track)
    {
        try (PreparedStatement ps = prepare("SELECT_FILE", track.getFileId()); ResultSet rs = ps.executeQuery())
        {
            return rs.next();
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't look up " + track, e);
            return false;
        }
    }

    /** Adds the file to the library if it isn't there yet. @return true if it was added */
    public synchronized boolean addTrack(ArchiveTrack track)
    {
        try (PreparedStatement ps = prepare("SELECT_FILE", track.getFileId()); ResultSet rs = ps.executeQuery())
        {
            if (rs.next())
                return false;
            update("INSERT_FILE", values(track));
            return true;
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't add " + track.getFilePath(), e);
            return false;
        }
    }

    /** Adds the deck track's file to the library. */
    public boolean addTrack(TrackInfo track)
    {
        ArchiveTrack file = track.getFileEntry();
        return addTrack(file != null ? file : new ArchiveTrack(new File(track.getPath())));
    }

    /** Adds the file to the library and appends it to the group's track list. */
    public synchronized void addTrack(ArchiveGroup group, ArchiveTrack track)
    {
        addTrack(track);
        try (PreparedStatement ps = prepare("MAX_GROUP_POSITION", group.getId()); ResultSet rs = ps.executeQuery())
        {
            rs.next();
            update("INSERT_GROUP_ITEM", group.getId(), track.getFileId(), Integer.valueOf(rs.getInt(1) + 1));
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't add " + track.getFilePath() + " to " + group, e);
        }
    }

    private static Object[] values(ArchiveTrack t)
    {
        return new Object[] {t.path, Boolean.valueOf(t.stream), t.artist, t.title, t.version, t.album, t.genre, t.label, t.composer, t.key,
            Double.valueOf(t.bpm), Long.valueOf(t.duration), Integer.valueOf(t.year), Integer.valueOf(t.energy), Integer.valueOf(t.bitrate),
            Integer.valueOf(t.trackNumber), t.comment, Integer.valueOf(t.rating), Double.valueOf(t.replayGain), t.getFileId()};
    }

    /**
     * Writes the track's values (tags, rating, ReplayGain) into the library; a renamed file keeps
     * its places in groups, playlists and its cue points. @return false on failure
     */
    public boolean storeRecord(ArchiveTrack track)
    {
        try
        {
            if (track.formerId != null && addTrack(track))
            {
                for (String move : new String[] {"MOVE_GROUP_ITEMS", "MOVE_PLAYLIST_ITEMS", "MOVE_CUEPOINTS"})
                    update(move, track.getFileId(), track.formerId);
                remove(track.formerId);
                FileArchiveManager.getInstance().register(track);
            }
            track.formerId = null;
            return update("UPDATE_FILE", values(track)) > 0 || addTrack(track);
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't store " + track.getFilePath(), e);
            return false;
        }
    }

    /** Removes the file from the library, its group lists, the playlists and its cue points. */
    public void removeTrack(ArchiveTrack track)
    {
        remove(track.getFileId());
    }

    private void remove(String id)
    {
        try
        {
            update("DELETE_FILE_PLAYLIST", id);
            update("DELETE_FILE_CUEPOINTS", id);
            update("DELETE_FILE", id);
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't remove file " + id, e);
        }
    }

    /** Removes the entries whose files are gone. */
    public void checkConsistency()
    {
        List<String> gone = new ArrayList<String>();
        try (PreparedStatement ps = prepare("SELECT_ALL_FILES"); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
                if (!rs.getBoolean("stream") && !new File(rs.getString("path")).exists())
                    gone.add(rs.getString("id"));
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't check the file archive", e);
        }
        for (String id : gone)
            remove(id);
        logger.info("Consistency check: " + gone.size() + " missing files removed");
    }

    // -- search --

    /**
     * Puts the files whose artist, title, album or genre contain the query into a new group below
     * group "1". @return the group, null if nothing matched
     */
    public ArchiveGroup search(SearchQuery query, boolean descending)
    {
        String like = "%" + query.getQuery().toLowerCase() + "%";
        try
        {
            ArrayList<ArchiveTrack> found = tracks("SEARCH_FILES", like, like, like, like);
            if (found.isEmpty())
                return null;
            if (descending)
                Collections.reverse(found);
            ArchiveGroup result = new ArchiveGroup(query.getQuery());
            addGroup(groups().get("1"), result);
            storeItems(result, found);
            return result;
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Search failed", e);
            return null;
        }
    }

    /** Removes the search result groups. @return false on failure */
    public boolean clearSearchGroup()
    {
        ArchiveGroup searches = groups().get("1");
        for (ArchiveGroup g : new ArrayList<ArchiveGroup>(searches.children))
            removeGroup(g);
        return !searches.hasChildren();
    }

    // -- reset --

    /** Empties every group's track list. */
    public void clear()
    {
        for (ArchiveGroup g : groups().values())
            if (!g.getId().equals("2"))
                removeFiles(g);
    }

    /** Removes all files, playlists, cue points and the groups the user made. */
    public synchronized void reset()
    {
        try (Statement st = DatabaseManager.getInstance().getConnection().createStatement())
        {
            for (int i = 1; FileArchiveManager.getInstance().getQueries().getProperty("RESET_" + i) != null; i++)
                st.executeUpdate(FileArchiveManager.getInstance().getQueries().getProperty("RESET_" + i));
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't reset the file archive", e);
        }
        groups.clear();
    }

    public void resetHits()
    {
        try
        {
            update("RESET_HITS");
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't reset the hits", e);
        }
    }

    // -- deck tracks: statistics and cue points --

    /** Counts one more play of the track, notes the time and adds it to the play history. */
    public void updateStatistics(TrackInfo track)
    {
        addTrack(track);
        try
        {
            update("UPDATE_HITS", new Timestamp(System.currentTimeMillis()), ArchiveTrack.toId(track.getPath()));
            LibraryManager.getInstance().addPlayed(ArchiveTrack.toId(track.getPath()));
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't update statistics of " + track, e);
        }
    }

    /** @return the stored cue points of the track: slot to position in ms */
    public synchronized Map<Integer, Long> getCuePoints(TrackInfo track)
    {
        Map<Integer, Long> points = new HashMap<Integer, Long>();
        try (PreparedStatement ps = prepare("SELECT_CUEPOINTS", ArchiveTrack.toId(track.getPath())); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
                points.put(Integer.valueOf(rs.getInt(1)), Long.valueOf(rs.getLong(2)));
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't read cue points of " + track, e);
        }
        return points;
    }

    /**
     * Stores a cue point of the track in the slot; position 0 removes the slot's cue point.
     * @return false if the database refused
     */
    public synchronized boolean save(TrackInfo track, int slot, long position)
    {
        if (track == null)
            return false;
        String id = ArchiveTrack.toId(track.getPath());
        try
        {
            update("DELETE_CUEPOINT", id, Integer.valueOf(slot));
            if (position > 0)
            {
                update("INSERT_CUEPOINT", id, Integer.valueOf(slot), Long.valueOf(position));
                track.getCuePoints().put(Integer.valueOf(slot), Long.valueOf(position));
            }
            else
                track.getCuePoints().remove(Integer.valueOf(slot));
            return true;
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't store cue point " + slot + " of " + track, e);
            return false;
        }
    }
}
