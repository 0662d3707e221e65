package com.solvato.widgets.filearchive;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Writes the library into a UTF-8 text file, one tab-separated record a line: "F" lines with a
 * file's values (path, stream, artist, title, version, album, genre, label, composer, key, bpm,
 * duration, year, energy, bitrate, track number, comment, rating, ReplayGain), "G" lines with a
 * group (id, parent id, title, colour) parents first, "I" lines with a group's tracks in order
 * (group id, path). ArchiveImportTask reads it back.
 */
final class ArchiveExportTask extends SwingWorker<Object, Object>
{
    private final File file;

    ArchiveExportTask(File file)
    {
        this.file = file;
    }

    static String line(Object... values)
    {
        StringBuilder b = new StringBuilder();
        for (Object v : values)
            b.append(b.length() == 0 ? "" : "\t").append(v == null ? "" : String.valueOf(v).replaceAll("[\t\r\n]", " "));
        return b.toString();
    }

    private static void collect(ArchiveGroup group, List<ArchiveGroup> groups)
    {
        for (ArchiveGroup child : group.children)
        {
            groups.add(child);
            collect(child, groups);
        }
    }

    @Override
    protected Object doInBackground() throws IOException
    {
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        ArrayList<ArchiveTrack> tracks = db.collectItems(false, true);
        List<ArchiveGroup> groups = new ArrayList<ArchiveGroup>();
        collect(db.getRootGroup(), groups);
        try (PrintWriter out = new PrintWriter(file, "UTF-8"))
        {
            for (int i = 0; i < tracks.size() && !isCancelled(); i++)
            {
                ArchiveTrack t = tracks.get(i);
                out.println(line("F", t.path, t.stream, t.artist, t.title, t.version, t.album, t.genre, t.label, t.composer, t.key, t.bpm,
                    t.duration, t.year, t.energy, t.bitrate, t.trackNumber, t.comment, t.rating, t.replayGain));
                setProgress((i + 1) * 50 / tracks.size());
            }
            for (int i = 0; i < groups.size() && !isCancelled(); i++)
            {
                ArchiveGroup g = groups.get(i);
                out.println(line("G", g.getId(), g.getParent().getId(), g.getTitle(), g.getColor() == null ? null : g.getColor().getRGB()));
                if (!FileArchivePanel.isSmartGroup(g))
                    for (ArchiveTrack t : db.getItems(g, false))
                        out.println(line("I", g.getId(), t.path));
                setProgress(50 + (i + 1) * 50 / groups.size());
            }
            if (out.checkError())
                throw new IOException("Couldn't write " + file);
        }
        return null;
    }
}
