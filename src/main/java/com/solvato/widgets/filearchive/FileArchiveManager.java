package com.solvato.widgets.filearchive;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import solvato.DatabaseManager;
import solvato.TrackInfo;

/**
 * Opens and closes the music library's database, holds its named SQL
 * (/res/sql/queries.properties) and gives one track object per library file, so that a change
 * made in the library is seen by the decks' lists.
 */
public final class FileArchiveManager
{
    private static FileArchiveManager instance;

    private final Logger logger = Logger.getLogger(getClass().getName());
    private Properties queries;
    private final Map<String, ArchiveTrack> tracks = new HashMap<String, ArchiveTrack>();

    public static synchronized FileArchiveManager getInstance()
    {
        if (instance == null)
        {
            instance = new FileArchiveManager();
        }
        return instance;
    }

    private FileArchiveManager()
    {
    }

    /** Whether the library's database is open. */
    public static boolean isOpen()
    {
        return DatabaseManager.getInstance().isOpen();
    }

    public void close()
    {
        try
        {
            DatabaseManager.getInstance().close();
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Couldn't close the file archive", e);
        }
    }

    /** @return the named SQL of the library */
    public synchronized Properties getQueries()
    {
        if (queries == null)
        {
            queries = new Properties();
            try (InputStream in = getClass().getResourceAsStream("/res/sql/queries.properties"))
            {
                queries.load(in);
            }
            catch (IOException | NullPointerException e)
            {
                logger.log(Level.SEVERE, "Couldn't read /res/sql/queries.properties", e);
            }
        }
        return queries;
    }

    /** @return the track of the current FA_FILE row: the known object for that file, with the row's values, if there is one */
    public synchronized ArchiveTrack readFile(ResultSet row) throws SQLException
    {
        ArchiveTrack read = new ArchiveTrack(row);
        ArchiveTrack known = tracks.get(read.getFileId());
        if (known == null)
            return register(read);
        // the database is newer: a task may have stored another object of the same file
        known.read(row);
        return known;
    }

    ArchiveTrack register(ArchiveTrack track)
    {
        tracks.put(track.getFileId(), track);
        return track;
    }

    /** Makes the deck track's file the one object the library hands out for that file. */
    public synchronized void registerItem(TrackInfo item)
    {
        if (item.getFileEntry() != null && !tracks.containsKey(item.getFileEntry().getFileId()))
            register(item.getFileEntry());
    }
}
