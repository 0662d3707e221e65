package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Preset button: puts the pitch range 8 (or the subclass's range) into the range spinner.
 */
class Pitch8Listener implements ActionListener
{
    private final PitchConfigPanel panel;
    private final int range;

    Pitch8Listener(PitchConfigPanel panel)
    {
        this(panel, 8);
    }

    Pitch8Listener(PitchConfigPanel panel, int range)
    {
        this.panel = panel;
        this.range = range;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.setRangeValue(range);
    }
}
