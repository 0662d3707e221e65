package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Enables the warning time spinner and its label of the mixing card while the song finish
 * warning is ticked.
 */
final class SongFinishWarningListener implements ItemListener
{
    private MixerPreferencesPanel panel;

    SongFinishWarningListener(MixerPreferencesPanel panel)
    {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        boolean on = e.getStateChange() == ItemEvent.SELECTED;
        if (panel.songFinishWarningTimeSpinner != null)
            panel.songFinishWarningTimeSpinner.setEnabled(on);
        if (panel.songFinishWarningLabel != null)
            panel.songFinishWarningLabel.setEnabled(on);
    }
}
