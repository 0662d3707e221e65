/*
 * Persists one player's track list in a database table named playlist, keyed by file id, player id
 * and a float position, and turns rows back into TrackInfo objects through the file archive. The
 * constructor probes for the table, creates it if the probe fails, and then prepares the shared
 * statements that most methods reuse; reconnect prepares them again on a fresh connection.
 * Positions are floats, so an item can be placed between two neighbours by taking a midpoint
 * without renumbering other rows. Database errors are caught and logged, and the methods then
 * return false, -1, null or what was read so far rather than throwing.
 */
package solvato;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveManager;

public final class PlaylistStore {

    /**
     * Set only by the ItemList constructor; the no-argument constructor leaves it at 0, and each
     * read, write or delete binds it.
     */
    private int playerId; // ID of the player this playlist belongs to
    private DatabaseManager dataSource;
    private Logger logger = Logger.getLogger(getClass().getName());
    /**
     * The prepared statements belong to this connection, so reconnect must prepare them again
     * after the connection is replaced.
     */
    private Connection connection;
    private PreparedStatement countStatement;
    private PreparedStatement insertStatement;
    private PreparedStatement deleteStatement;
    private PreparedStatement clearStatement;
    private PreparedStatement updateStatement;
    private PreparedStatement selectAllStatement;
    private PreparedStatement existsStatement;
    private PreparedStatement existsByFileStatement;
    private PreparedStatement deleteByFileStatement;
    private FileArchiveManager archive;
    /**
     * Kept as text and prepared anew on each findPreviousItem call, unlike the statements above.
     */
    private String selectPreviousQuery;

    /**
     * Creates Table 'playlist' if not available yet.
     */
    public PlaylistStore() {
        dataSource = DatabaseManager.getInstance();
        connection = dataSource.getConnection();
        Statement statement = null;
        try {
            statement = connection.createStatement();
        } catch (Exception ex) {
            logger.warning("DB error!");
            logger.warning(ex.getLocalizedMessage());
            ex.printStackTrace();
        }

        if (statement != null) {
            // The statement is closed after the probe either way; any SQLException from the probe
            // is taken as a missing table and leads to createTable.
            try (Statement probe = statement) {
                probe.execute("SELECT * FROM playlist");
            } catch (SQLException ex) {
                logger.info("No table playlist available!");
                createTable();
            }
        } else {
            logger.warning("DB error!");
        }
        prepareStatements();
        archive = FileArchiveManager.getInstance();
    }

    /**
     * Fetches the current connection from the DatabaseManager and prepares all shared statements
     * on it, without the table check the constructor performs.
     */
    public final void reconnect() {
        dataSource = DatabaseManager.getInstance();
        connection = dataSource.getConnection();
        prepareStatements();
    }

    /**
     * @param player provides the player id of this playlist
     */
    public PlaylistStore(ItemList player) {
        // this() runs first, so the table check and statement setup happen while playerId is still
        // 0; playerId is only bound when a statement executes, so this order is harmless.
        this();
        this.playerId = player.getDeckId();
    }

    public final float getMaxPosition() {
        float result = -1;
        // Returns -1 when the query fails. With no rows MAX yields SQL NULL, which getInt reads as
        // 0, so appendItem places the first item at 1; getInt drops the fraction, so a maximum of
        // 3.5 reads as 3 and the next appended item goes to 4, still after it.
        String query = "SELECT MAX(position_index) FROM playlist WHERE player_id=?";

        try (PreparedStatement st = connection.prepareStatement(query,
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY)) {
            st.setInt(1, playerId);
            ResultSet resultSet = st.executeQuery();

            if (resultSet.next()) {
                result = resultSet.getInt(1);
            }
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "", ex);
        }
        return result;
    }

    private TrackInfo toTrackInfo(ResultSet result) {
        TrackInfo item = null;
        try {
            // Builds the track from the joined FA_FILE columns through the archive, then overrides
            // its position with the row's position_index.
            item = TrackInfo.fromEntry(archive.readFile(result));
            item.setPosition(result.getFloat("position_index"));
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "", ex);
        }
        return item;
    }

    /**
     * Appends the given item to the playlist.
     *
     * @param item The Object to save to the playlist
     * @return returns true if operation was successful
     * and false if an error occured
     */
    public final boolean insertItem(TrackInfo item) {
        boolean result;

        try {
            // Parameter order follows the INSERT: file id, position, player id. The position is
            // stored as given, so the caller chooses it.
            insertStatement.setString(1, item.getFileId());
            insertStatement.setFloat(2, item.getPosition());
            insertStatement.setInt(3, playerId);

            if (insertStatement.executeUpdate() != -1) {
                result = true;
                logger.finer("File: " + item.getFilePath()
                        + " successful added in Player " + playerId
                        + " to position " + item.getPosition());
            } else {
                result = false;
                logger.warning("Failed to add file: " + item.getFilePath()
                        + " to player " + playerId);
            }
        } catch (SQLException ex) {
            // Failures such as a duplicate of the file, player and position key end here and
            // return false.
            logger.info("Couldn't insert file: " + item.getFileId() + " - "
                    + item.getFileName());
            result = false;
        }
        return result;
    }

    public final void moveItem(TrackInfo item, float newPosition, int oldPlaylistId) {
        float oldPosition = item.getPosition();
        // The new position lies halfway between the row before newPosition and newPosition itself;
        // the row is then found by its old position and old player id and rewritten under this
        // player.
        newPosition = getInsertPosition(newPosition);
        item.setPosition(newPosition);
        updateItem(item, oldPosition, oldPlaylistId);
    }

    public final void appendItem(TrackInfo item, int oldPlaylistId) {
        float oldPosition = item.getPosition();
        // Puts the item one past the current maximum, at the end of this playlist; the old player
        // id lets the item come from another player's list.
        item.setPosition(getMaxPosition() + 1);
        updateItem(item, oldPosition, oldPlaylistId);
    }

    /**
     * Takes the midpoint between the nearest stored position strictly below the requested one and
     * the requested one, or between 0 and it when none is lower. Example: with items at 1 and 2,
     * asking for 2 gives 1 + (2 - 1) / 2 = 1.5, between them; asking for 1 gives 0.5.
     */
    public final float getInsertPosition(float position) {
        float newPosition = 0.0F;
        TrackInfo predecessor = findPreviousItem(position);
        if (predecessor != null) {
            newPosition = predecessor.getPosition();
        }
        return newPosition + ((position - newPosition) / 2);
    }

    /**
     * Clears the list.
     */
    public final boolean clearPlaylist() {
        boolean result;

        try {
            // The player id is the only parameter; the statement text comes from the archive's
            // query properties.
            clearStatement.setInt(1, playerId);
            result = clearStatement.executeUpdate() != -1;
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "Couldn't clear playlist.", ex);
            result = false;
        }
        return result;
    }


    /**
     * Checks if the given Object is inside the list.
     */
    public final boolean containsItem(TrackInfo item) {
        try {
            existsStatement.setString(1, item.getFileId());
            existsStatement.setInt(2, playerId);
            // Matches all three key columns, so the item is found only at its exact stored float
            // position.
            existsStatement.setFloat(3, item.getPosition());
            ResultSet resultSet = existsStatement.executeQuery();
            return resultSet.next();
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "", ex);
            return false;
        }
    }

    /**
     * Checks if the given file is contained in this playlist.
     *
     * @param file The fa-file to search
     * @return true if the file is part of this playlist
     */
    public final boolean containsFile(ArchiveTrack file) {
        // Unlike the other lookups, this one fetches a new connection if the current one is
        // closed; like getMaxPosition and findPreviousItem, it prepares and closes its statement
        // on every call.
        try {
            if (connection.isClosed()) {
                connection = dataSource.getConnection();
            }
            if (existsByFileStatement != null) {
                existsByFileStatement.close();
            }
            existsByFileStatement = connection.prepareStatement("SELECT fa_file_id FROM playlist WHERE fa_file_id=? AND player_id=?");
            existsByFileStatement.setString(1, file.getFileId());
            existsByFileStatement.setInt(2, playerId);
            ResultSet resultSet = existsByFileStatement.executeQuery();
            boolean result = resultSet.next();
            resultSet.close();
            existsByFileStatement.close();
            return result;
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "", ex);
            return false;
        }
    }

    private boolean createTable() {
        boolean result = false;

        try (Statement statement = connection.createStatement()) {
            String query = "";
            query += "CREATE TABLE playlist (";
            query += "fa_file_id VARCHAR(32) NOT NULL,";
            query += "position_index FLOAT NOT NULL,";
            query += "player_id INTEGER NOT NULL,";
            // This key allows the same file more than once per player at different positions, and
            // the foreign key ties each entry to a row in FA_FILE.
            query += "PRIMARY KEY (fa_file_id, player_id, position_index),";
            query += "FOREIGN KEY (fa_file_id) REFERENCES FA_FILE (id)";
            query += ");";
            if (statement.executeUpdate(query) != -1) {
                logger.info("Create blank playlist: successful");
                result = true;
            }
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "Couldn't create blank playlist", ex);
            result = false;
        }
        return result;
    }

    private void prepareStatements() {
        // If one prepare fails, the statements after it are not prepared and keep their previous
        // values.
        try {
            // Joins FA_FILE so toTrackInfo can read the file columns; rows come in ascending
            // position, which is the playlist order.
            selectAllStatement = connection.prepareStatement("SELECT * FROM playlist p JOIN FA_FILE f ON p.fa_file_id=f.id WHERE player_id=? ORDER BY position_index ASC", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            countStatement = connection.prepareStatement("SELECT COUNT(fa_file_id) FROM playlist WHERE player_id=?");
            insertStatement = connection.prepareStatement("INSERT INTO playlist (fa_file_id,position_index,player_id) VALUES(?,?,?)");
            deleteStatement = connection.prepareStatement("DELETE FROM playlist WHERE fa_file_id=? AND player_id=? AND position_index=?");
            deleteByFileStatement = connection.prepareStatement("DELETE FROM playlist WHERE fa_file_id=? AND player_id=?");
            clearStatement = connection.prepareStatement(FileArchiveManager.getInstance().getQueries().getProperty("CLEAR_PLAYLIST"));
            updateStatement = connection.prepareStatement("UPDATE playlist SET fa_file_id=?, position_index=?, player_id=? WHERE fa_file_id=? AND player_id=? AND position_index=?");
            existsStatement = connection.prepareStatement("SELECT fa_file_id FROM playlist WHERE fa_file_id=? AND player_id=? AND position_index=?");
            // Reads from FA_FILE_VIEW rather than FA_FILE and yields at most the single nearest
            // row below the given position.
            selectPreviousQuery = "SELECT * FROM playlist p JOIN FA_FILE_VIEW f ON p.fa_file_id=f.id WHERE player_id=? AND position_index < ? ORDER BY position_index DESC LIMIT 1";
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "", ex);
        }
    }

    /**
     * Returns an ArrayList containing all items from the playlist,
     * returns an empty list if the playlist hasn't got any entries.
     */
    public final ArrayList getAllItems() {
        ArrayList items = new ArrayList();
        try {
            selectAllStatement.setInt(1, playerId);
            ResultSet resultSet = selectAllStatement.executeQuery();
            while (resultSet.next()) {
                TrackInfo item = toTrackInfo(resultSet);
                // Each track is registered with the archive as it is read.
                archive.registerItem(item);
                items.add(item);
            }
        } catch (SQLException ex) {
            // On an error, the items read before it are still returned.
            logger.log(Level.WARNING, "", ex);
        }
        return items;
    }

    private TrackInfo findPreviousItem(float position) {
        try (PreparedStatement st = connection.prepareStatement(selectPreviousQuery)) {
            st.setInt(1, playerId);
            st.setFloat(2, position);
            ResultSet resultSet = st.executeQuery();

            if (resultSet.next()) {
                return toTrackInfo(resultSet);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        }
    }

    /**
     * Counts the items in the playlist table.
     *
     * @return number of entries in the playlist
     */
    public final int getFileCount() {
        int result = -1;

        try {
            countStatement.setInt(1, playerId);
            ResultSet resultSet = countStatement.executeQuery();
            // COUNT returns one row, so the loop assigns the result once; it stays -1 on error.
            while (resultSet.next()) {
                result = resultSet.getInt(1);
            }
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "Couldn't get file count.", ex);
            result = -1;
        }
        return result;
    }

    public final boolean removeItem(TrackInfo item) {
        if (item == null) {
            return false;
        }
        boolean result;

        try {
            deleteStatement.setString(1, item.getFileId());
            deleteStatement.setInt(2, playerId);
            // Deletes only the row at the item's exact position, whereas removeFileItem deletes
            // every entry of the file for this player.
            deleteStatement.setFloat(3, item.getPosition());
            result = deleteStatement.executeUpdate() != -1;
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "Couldn't remove file from playlist: "
                    + item.getFileId(), ex);
            result = false;
        }
        return result;
    }

    public final boolean removeFileItem(ArchiveTrack item) {
        boolean result;

        try {
            deleteByFileStatement.setString(1, item.getFileId());
            deleteByFileStatement.setInt(2, playerId);
            result = deleteByFileStatement.executeUpdate() != -1;
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "Couldn't remove file from playlist: "
                    + item.getFileId(), ex);
            result = false;
        }
        return result;
    }


    /**
     * Updates the row of the given item that was stored under the old
     * player id and the old position.
     */
    private boolean updateItem(TrackInfo item, float oldPosition, int oldPlaylistId) {
        boolean result;

        try {
            // new values
            updateStatement.setString(1, item.getFileId());
            updateStatement.setFloat(2, item.getPosition());
            updateStatement.setInt(3, playerId);
            // query-directives
            updateStatement.setString(4, item.getFileId());
            // The WHERE part matches the old player id and old position, so the same call both
            // reorders an entry within this list and moves an entry from another player's list
            // into this one.
            updateStatement.setInt(5, oldPlaylistId);
            updateStatement.setFloat(6, oldPosition);

            result = updateStatement.executeUpdate() != -1;
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "Couldn't update playlist-file: " + item, ex);
            result = false;
        }
        return result;
    }
}
