/*
 * Merges a tab-separated export into the library in a background thread, one line at a time in
 * file order. It first maps every group already in the tree by id, so that "G" lines add only new
 * groups and attach each to a parent that is already known. Because of this, a parent's line must
 * come before its children's, as the export writes them. "I" lines collect each group's track
 * list, starting from what the database holds, and these lists are written once after the loop.
 * The done method then rebuilds the tree on the event thread.
 */
package com.solvato.widgets.filearchive;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Reads a library export (see ArchiveExportTask) into the library: its files with their values,
 * the groups the library lacks, and the tracks of each group appended where missing. Then the
 * library panel shows the new tree.
 */
final class ArchiveImportTask extends SwingWorker<Object, Object>
{
    private final File file;

    ArchiveImportTask(File file)
    {
        this.file = file;
    }

    @Override
    protected Object doInBackground() throws IOException
    {
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        Map<String, ArchiveGroup> groups = new HashMap<String, ArchiveGroup>();
        for (Enumeration<?> en = db.getRootNode().breadthFirstEnumeration(); en.hasMoreElements();)
        {
            ArchiveGroup g = (ArchiveGroup) ((DefaultMutableTreeNode) en.nextElement()).getUserObject();
            groups.put(g.getId(), g);
        }
        Map<String, ArchiveTrack> tracks = new HashMap<String, ArchiveTrack>();
        Map<ArchiveGroup, List<ArchiveTrack>> items = new LinkedHashMap<ArchiveGroup, List<ArchiveTrack>>();
        for (int i = 0; i < lines.size() && !isCancelled(); i++)
        {
            // The -1 limit keeps trailing empty fields, so "G\tid\tparent\ttitle\t" still splits
            // into 5 values when it has no colour.
            String[] v = lines.get(i).split("\t", -1);
            // Lines with another tag or field count are skipped, but a bad number in an "F" line
            // throws NumberFormatException and ends the task.
            if (v[0].equals("F") && v.length == 20)
            {
                ArchiveTrack t = new ArchiveTrack(new File(v[1]));
                t.path = v[1];
                t.stream = Boolean.parseBoolean(v[2]);
                t.artist = v[3]; t.title = v[4]; t.version = v[5]; t.album = v[6]; t.genre = v[7]; t.label = v[8]; t.composer = v[9]; t.key = v[10];
                t.bpm = Double.parseDouble(v[11]);
                t.duration = Long.parseLong(v[12]);
                t.year = Integer.parseInt(v[13]);
                t.energy = Integer.parseInt(v[14]);
                t.bitrate = Integer.parseInt(v[15]);
                t.trackNumber = Integer.parseInt(v[16]);
                t.comment = v[17];
                t.rating = Integer.parseInt(v[18]);
                t.replayGain = Double.parseDouble(v[19]);
                db.storeRecord(t);
                tracks.put(v[1], t);
            }
            else if (v[0].equals("G") && v.length == 5 && !groups.containsKey(v[1]) && groups.containsKey(v[2]))
            {
                // A group whose parent is not yet known is dropped, and so are its "I" lines. The
                // colour is read with its alpha, as the getRGB value was written.
                ArchiveGroup g = new ArchiveGroup(v[1], v[3], v[4].isEmpty() ? null : new Color(Integer.parseInt(v[4]), true));
                db.addGroup(groups.get(v[2]), g);
                groups.put(v[1], g);
            }
            else if (v[0].equals("I") && v.length == 3 && groups.containsKey(v[1]) && tracks.containsKey(v[2]))
            {
                // The list is loaded from the database only on the first "I" line of a group. The
                // LinkedHashMap stores the groups in the order they first appear.
                List<ArchiveTrack> list = items.computeIfAbsent(groups.get(v[1]), g -> db.getItems(g, false));
                ArchiveTrack t = tracks.get(v[2]);
                boolean present = false;
                // A track counts as already present when its file id matches, so importing the
                // same file twice adds nothing to the group.
                for (ArchiveTrack old : list)
                    present |= old.getFileId().equals(t.getFileId());
                if (!present)
                    list.add(t);
            }
            setProgress((i + 1) * 100 / lines.size());
        }
        for (Map.Entry<ArchiveGroup, List<ArchiveTrack>> e : items.entrySet())
            db.storeItems(e.getKey(), e.getValue());
        return null;
    }

    @Override
    protected void done()
    {
        FileArchivePanel panel = FileArchivePanel.getInstance();
        // This runs even after a cancel or an exception and shows whatever reached the database.
        panel.tree.setModel(new FileArchiveTreeModel(FileArchiveDatabase.getInstance().getRootNode()));
        panel.refresh();
    }
}
