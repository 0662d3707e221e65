/*
 * Makes a knob drive one equalizer band: every change sends the knob's scaled value to that band's
 * setter on the player.
 */
package solvato;

import javax.swing.event.ChangeEvent;

/**
 * Equalizer knob of a channel: band 0 low, 1 mid, 2 high; centre 100 is neutral.
 */
public final class EqKnob extends Knob
{
    private final int band;

    EqKnob(MediaPlayer player, int band)
    {
        super(player);
        this.band = band;
        // The band must be 0 to 2, since it indexes this skin id array.
        configure("mixer,knob", new String[] {"eq_low", "eq_mid", "eq_high"}[band]);
        resetValue();
    }

    public void stateChanged(ChangeEvent e)
    {
        if (band == 0)
            player.setBass(getScaledValue());
        else if (band == 1)
            player.setMid(getScaledValue());
        else
            player.setHigh(getScaledValue());
    }
}
