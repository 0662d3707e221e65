package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSlider;

/**
 * EQ kill key action: on sets an EQ slider (band 0 low, 1 mid, 2 high) of the deck's channel to
 * its minimum, off puts back the value it had before.
 */
class EqKillAction extends AbstractAction
{
    private final PlayerKeyBindings bindings;
    private final JSlider slider;
    private final int band;
    private final boolean on;

    EqKillAction(PlayerKeyBindings bindings, int band, boolean on)
    {
        this.bindings = bindings;
        MixerChannel c = bindings.playerSource;
        this.slider = band == 0 ? c.getEqLowSlider() : band == 1 ? c.getEqMidSlider() : c.getEqHighSlider();
        this.band = band;
        this.on = on;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object before = slider.getClientProperty(EqKillAction.class);
        if (on && before == null)
        {
            slider.putClientProperty(EqKillAction.class, Integer.valueOf(slider.getValue()));
            slider.setValue(slider.getMinimum());
        }
        else if (!on && before != null)
        {
            slider.putClientProperty(EqKillAction.class, null);
            slider.setValue(((Integer) before).intValue());
        }
        if (band == 0)
            bindings.lowKill = on;
        else if (band == 1)
            bindings.midKill = on;
        else
            bindings.highKill = on;
    }
}
