package solvato;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import com.solvato.preferences.SystemPreferences;

/**
 * Sets up the program's log: the log file and the error log in the user directory.
 */
public final class LogHandler
{
    private static LogHandler instance;

    private boolean initialized = false;

    public static synchronized LogHandler getInstance()
    {
        if (instance == null)
        {
            instance = new LogHandler();
        }
        return instance;
    }

    private LogHandler()
    {
    }

    /** The file that receives System.err. */
    public static File getErrorLogFile()
    {
        return new File(SystemPreferences.getUMUserDirectory(), "error.log");
    }

    /** Adds a handler writing the program's log to solvato.log in the user directory, once. */
    public synchronized void initLogging()
    {
        if (initialized)
        {
            return;
        }
        initialized = true;
        try
        {
            FileHandler handler = new FileHandler(new File(SystemPreferences.getUMUserDirectory(), "solvato.log").getPath());
            handler.setFormatter(new SimpleFormatter());
            Logger root = Logger.getLogger("");
            root.addHandler(handler);
            root.setLevel(Level.INFO);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
