package solvato;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * A print stream appending to a log file, used as System.err.
 */
public final class LogPrintStream extends PrintStream
{
    public LogPrintStream(File file) throws FileNotFoundException
    {
        super(new FileOutputStream(file, true), true);
    }
}
