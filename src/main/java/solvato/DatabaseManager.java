package solvato;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveManager;

/**
 * Opens the music library's embedded database in the file archive directory.
 */
public final class DatabaseManager
{
    private static DatabaseManager instance;

    private Connection connection;

    public static synchronized DatabaseManager getInstance()
    {
        if (instance == null)
        {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private DatabaseManager()
    {
    }

    /**
     * @return the open connection, opening the database first when needed; a new database gets
     *         the schema (queries CREATE_1, CREATE_2, ... of FileArchiveManager.getQueries())
     * @throws IllegalStateException if the database can't be opened
     */
    public synchronized Connection getConnection()
    {
        try
        {
            if (connection == null || connection.isClosed())
            {
                File dir = SystemPreferences.getInstance().getCurrentFileArchiveDirectory();
                connection = DriverManager.getConnection("jdbc:hsqldb:file:" + new File(dir, "filearchive").getPath() + ";shutdown=true", "SA", "");
                Properties queries = FileArchiveManager.getInstance().getQueries();
                try (Statement statement = connection.createStatement())
                {
                    for (int i = 1; queries.getProperty("CREATE_" + i) != null; i++)
                        statement.execute(queries.getProperty("CREATE_" + i));
                }
            }
            return connection;
        }
        catch (SQLException e)
        {
            throw new IllegalStateException("Couldn't open the file archive database", e);
        }
    }

    public synchronized boolean isOpen()
    {
        try
        {
            return connection != null && !connection.isClosed();
        }
        catch (SQLException e)
        {
            return false;
        }
    }

    /** Writes the database to its files and closes it. */
    public synchronized void close() throws SQLException
    {
        if (isOpen())
        {
            try (Statement statement = connection.createStatement())
            {
                statement.execute("SHUTDOWN");
            }
            connection.close();
        }
    }
}
