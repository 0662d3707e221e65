package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK in the pitch dialog: stores the values and closes it.
 */
final class OkListener implements ActionListener
{
    private final PitchConfigPanel panel;

    OkListener(PitchConfigPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.savePitchSettings();
    }
}
