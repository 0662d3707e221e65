package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Waits for a track load started by a deck button and starts the deck again if it was playing
 * and the new track loaded.
 */
final class TrackChangeListener implements PropertyChangeListener
{
    private final PlayerActionButton button;
    private final SwingWorker worker;
    private final boolean wasPlaying;

    TrackChangeListener(PlayerActionButton button, SwingWorker worker, boolean wasPlaying)
    {
        this.button = button;
        this.worker = worker;
        this.wasPlaying = wasPlaying;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        if (!"task_done".equals(e.getPropertyName()))
            return;
        worker.removePropertyChangeListener(this);
        if (wasPlaying && Boolean.TRUE.equals(e.getNewValue()))
            button.owner.play(true);
    }
}
