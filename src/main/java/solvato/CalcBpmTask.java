package solvato;

import com.solvato.main.view.MainFrame;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Detects the BPM of each track with the audio engine and stores it in the library, with a
 * cancellable progress dialog. Streams and tracks without a detectable beat are left as they
 * are. Fires "task_done" at the end.
 */
public final class CalcBpmTask extends SwingWorker<Object, Object>
{
    private final ArrayList<ArchiveTrack> items;
    private BpmCalculatorDialog dialog;

    public CalcBpmTask(ArrayList<ArchiveTrack> items)
    {
        this.items = items;
    }

    @Override
    protected Object doInBackground() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            dialog = new BpmCalculatorDialog(MainFrame.getInstance(), items.size());
            dialog.setVisible(!dialog.isFinished());
        });
        // an engine instance of its own, not one of the decks
        FmodPlayer engine = new FmodPlayer(0);
        for (int i = 0; i < items.size() && !dialog.isFinished() && !isCancelled(); i++)
        {
            final ArchiveTrack track = items.get(i);
            final int done = i + 1;
            SwingUtilities.invokeLater(() -> {
                dialog.updateFileLabels(track);
                dialog.getFileProgressBar().setValue(0);
            });
            if (!track.isStream() && engine.loadFile(track.getFile()))
            {
                double bpm = engine.getBpm();
                if (bpm > 0)
                {
                    track.setBpm(Math.round(bpm * 100) / 100.0);
                    FileArchiveDatabase.getInstance().storeRecord(track);
                }
            }
            SwingUtilities.invokeLater(() -> {
                dialog.getFileProgressBar().setValue(100);
                dialog.updateProgress(done);
            });
        }
        engine.reset();
        firePropertyChange("task_done", false, true);
        return null;
    }
}
