package solvato;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Collects the files below a folder (or the file itself), optionally descending into
 * subfolders and optionally only the files the audio engine can play or m3u lists. The parent
 * shows the wait cursor meanwhile.
 */
public final class FileScanWorker extends SwingWorker<ArrayList<File>, Object>
{
    private final Component parent;
    private final File source;
    private final boolean recursive;
    private final boolean playableOnly;
    private final ArrayList<File> files = new ArrayList<File>();

    public FileScanWorker(Component parent, File source, boolean recursive, boolean playableOnly)
    {
        this.parent = parent;
        this.source = source;
        this.recursive = recursive;
        this.playableOnly = playableOnly;
    }

    @Override
    protected ArrayList<File> doInBackground()
    {
        if (parent != null)
            parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        List<String> extensions = new ArrayList<String>(Arrays.asList(PlayerModelFactory.getPlayerNames()));
        extensions.add("m3u");
        scan(source, extensions, true);
        return files;
    }

    private void scan(File f, List<String> extensions, boolean top)
    {
        if (isCancelled())
            return;
        if (f.isDirectory())
        {
            File[] children = (top || recursive) ? f.listFiles() : null;
            if (children != null)
            {
                Arrays.sort(children);
                for (File child : children)
                    scan(child, extensions, false);
            }
        }
        else if (f.isFile() && (!playableOnly || extensions.contains(String.valueOf(FileUtils.getExtension(f)))))
            files.add(f);
    }

    @Override
    protected void done()
    {
        if (parent != null)
            parent.setCursor(Cursor.getDefaultCursor());
    }

    /** @return the files found so far */
    public ArrayList<File> getFiles()
    {
        return files;
    }
}
