package com.solvato.widgets.filearchive;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

import solvato.DeckManager;
import solvato.FileUtils;
import solvato.ItemList;
import solvato.PlayerModelFactory;
import solvato.TrackInfo;

/**
 * Imports a file, or the playable files below a folder (with subfolders), into a library group
 * in the background; in party mode the tracks are also queued in the current deck's playlist.
 * Progress runs from 0 to 100 and stops when the monitor is cancelled; fires "task_done".
 */
final class SingleFileImportTask extends SwingWorker<Object, Object>
{
    final FileArchivePanel fileArchive;
    private final ProgressMonitor monitor;
    private final ArchiveGroup group;
    private final File source;
    private final boolean partyMode;

    SingleFileImportTask(FileArchivePanel fileArchive, ProgressMonitor monitor, ArchiveGroup group, File source, boolean partyMode)
    {
        this.fileArchive = fileArchive;
        this.monitor = monitor;
        this.group = group;
        this.source = source;
        this.partyMode = partyMode;
    }

    @Override
    protected Object doInBackground()
    {
        List<String> playable = Arrays.asList(PlayerModelFactory.getPlayerNames());
        ArrayList<File> files = new ArrayList<File>();
        for (File f : source.isDirectory() ? FileUtils.listFiles(source, true) : Arrays.asList(source))
            if (f.isFile() && playable.contains(String.valueOf(FileUtils.getExtension(f))))
                files.add(f);
        ItemList queue = partyMode ? DeckManager.getInstance().getCurrentPlayer().getFileNavigator().getItemList() : null;
        for (int i = 0; i < files.size() && !monitor.isCanceled() && !isCancelled(); i++)
        {
            final String note = files.get(i).getName();
            SwingUtilities.invokeLater(() -> monitor.setNote(note));
            ArchiveTrack track = new ArchiveTrack(files.get(i));
            FileArchiveDatabase.getInstance().addTrack(group, track);
            if (queue != null)
                queue.add(TrackInfo.fromEntry(track));
            setProgress((i + 1) * 100 / files.size());
        }
        setProgress(100);
        firePropertyChange("task_done", false, true);
        return null;
    }
}
