/*
 * Reads file tags for library tracks on a worker thread and stores each track whose tags were
 * read, while a dialog built on the event thread shows the current file and the count.
 */
package solvato;

import com.solvato.main.view.MainFrame;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;
import com.solvato.widgets.filearchive.TagService;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Reads the tags of the tracks' files into the library, with a cancellable progress dialog.
 * Fires "task_done" at the end.
 */
public final class ReadId3TagsTask extends SwingWorker<Object, Object>
{
    private final ArrayList<ArchiveTrack> items;
    private AnalyzeProgressDialog dialog;

    public ReadId3TagsTask(ArrayList<ArchiveTrack> items)
    {
        this.items = items;
    }

    @Override
    protected Object doInBackground() throws Exception
    {
        // invokeAndWait ensures that dialog is set before the loop reads it.
        SwingUtilities.invokeAndWait(() -> {
            dialog = new AnalyzeProgressDialog(MainFrame.getInstance(), items.size());
            dialog.setVisible(!dialog.isCancelled());
        });
        // Stops at the list's end, on a cancel in the dialog or on a cancel of the worker; streams
        // are skipped but still advance the progress.
        for (int i = 0; i < items.size() && !dialog.isCancelled() && !isCancelled(); i++)
        {
            final ArchiveTrack track = items.get(i);
            // A fresh final copy each pass, so each queued update shows its own count, e.g. 3
            // after the third track.
            final int done = i + 1;
            if (!track.isStream())
            {
                SwingUtilities.invokeLater(() -> dialog.showCurrentFile(track));
                if (TagService.getInstance().readTags(track))
                    FileArchiveDatabase.getInstance().storeRecord(track);
            }
            SwingUtilities.invokeLater(() -> {
                if (!dialog.isCancelled())
                    dialog.setProgress(done);
            });
        }
        // Fired after a cancel too, since leaving the loop always reaches this line.
        firePropertyChange("task_done", false, true);
        return null;
    }
}
