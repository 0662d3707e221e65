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
        button.elapsed += ((Timer) e.getSource()).getDelay();
        button.multiplier = 1 + (int) (button.elapsed / 1000);
        double step = 0.05 * button.multiplier;
        button.accumulator += step;
        button.track.setSpeed(button.track.getTempo() + step);
    }
}
