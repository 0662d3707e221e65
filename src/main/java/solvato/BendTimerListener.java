package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Each tick of the bend timer raises the tempo of the button's player; the longer the button is
 * held, the larger the step (0.05 % per tick, one step more per second held).
 */
final class BendTimerListener implements ActionListener
{
    private final PitchBendUpButton button;

    BendTimerListener(PitchBendUpButton button)
    {
        this.button = button;
    }

    public void actionPerformed(ActionEvent e)
    {
        PitchBendUpButton b = button;
        b.elapsed += ((Timer) e.getSource()).getDelay();
        b.multiplier = 1 + (int) (b.elapsed / 1000);
        double step = 0.05 * b.multiplier;
        b.accumulator += step;
        b.track.setSpeed(b.track.getTempo() + step);
    }
}
