/*
 * Runs off the event thread and walks the tracks in order, turning each non-stream file's samples
 * into a gain that goes into the track and its library record. Dialog updates are posted to the
 * event thread, and the loop ends early once the dialog reports finished or the worker is
 * cancelled.
 */
package solvato;

import com.solvato.main.view.MainFrame;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Normalising: computes the ReplayGain of each track from its samples and stores it in the
 * library, with a cancellable progress dialog. Streams are skipped. Fires "task_done" at the end.
 */
public final class AnalyzeTask extends SwingWorker<Object, Object>
{
    private final ArrayList<ArchiveTrack> items;
    private BpmCalculatorDialog dialog;

    public AnalyzeTask(ArrayList<ArchiveTrack> items)
    {
        this.items = items;
    }

    @Override
    protected Object doInBackground() throws Exception
    {
        // invokeAndWait blocks until the dialog exists, so the loop below never reads a null
        // dialog.
        SwingUtilities.invokeAndWait(() -> {
            dialog = new BpmCalculatorDialog(MainFrame.getInstance(), items.size());
            dialog.setVisible(!dialog.isFinished());
        });
        for (int i = 0; i < items.size() && !dialog.isFinished() && !isCancelled(); i++)
        {
            final ArchiveTrack track = items.get(i);
            // Copied into a final local so the posted lambda sees this iteration's count, e.g. 3
            // after the third track.
            final int done = i + 1;
            if (!track.isStream())
            {
                SwingUtilities.invokeLater(() -> dialog.updateFileLabels(track));
                float gain = PlayerModelFactory.readSamples(track.getFilePath(), dialog.getFileProgressBar(), dialog.getAnalysisState());
                // 999: unreadable file or cancelled
                if (gain != 999f)
                {
                    track.setReplayGain(gain);
                    FileArchiveDatabase.getInstance().storeRecord(track);
                }
            }
            if (!dialog.isFinished())
                SwingUtilities.invokeLater(() -> dialog.updateProgress(done));
        }
        firePropertyChange("task_done", false, true);
        return null;
    }
}
