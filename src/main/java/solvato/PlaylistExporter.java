package solvato;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes and reads M3U playlists (platform charset).
 */
public final class PlaylistExporter
{
    private final Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Writes the tracks as an extended M3U list in their order.
     * @param format 0 = extended M3U, the only format
     * @return false if the file couldn't be written
     */
    public boolean export(List<TrackInfo> tracks, File file, int format)
    {
        List<String> lines = new ArrayList<String>();
        lines.add("#EXTM3U");
        for (TrackInfo t : tracks)
        {
            lines.add("#EXTINF:-1," + (t.getArtist().length() > 0 ? t.getArtist() + " - " : "") + t.getTitle());
            lines.add(t.getPath());
        }
        try
        {
            Files.write(file.toPath(), lines, Charset.defaultCharset());
            return true;
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Couldn't write " + file, e);
            return false;
        }
    }

    /** @return the paths listed in the M3U file (relative ones resolved against its folder) */
    public Vector<String> readEntries(File file)
    {
        Vector<String> entries = new Vector<String>();
        try
        {
            for (String line : Files.readAllLines(file.toPath(), Charset.defaultCharset()))
            {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                File f = new File(line);
                entries.add(f.isAbsolute() ? line : new File(file.getAbsoluteFile().getParentFile(), line).getPath());
            }
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Couldn't read " + file, e);
        }
        return entries;
    }
}
