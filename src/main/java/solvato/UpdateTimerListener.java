package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The deck's refresh tick: updates time, progress and the views; at the track end the deck is
 * stopped and set back.
 */
final class UpdateTimerListener implements ActionListener
{
    /** the deck this task refreshes */
    final SoundPlayerPanel view;

    UpdateTimerListener(SoundPlayerPanel deck)
    {
        this.view = deck;
    }

    public void actionPerformed(ActionEvent e)
    {
        boolean ended = view.updateProgress(true);
        view.repaint();
        if (ended)
            view.stopAndRewind(true);
    }
}
