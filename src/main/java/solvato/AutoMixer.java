package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Moves the crossfader to the other side within the fading duration.
 */
public final class AutoMixer implements ActionListener
{
    private static final int TICK = 40;
    private final Timer timer = new Timer(TICK, this);
    private double fadingDuration = 5;
    private double position;
    private double step;
    private int target;

    /** @param seconds time of a whole crossfade */
    public void setFadingDuration(double seconds)
    {
        fadingDuration = seconds;
    }

    /** Starts a crossfade from the current position to the far side (centre or left goes right). */
    public void crossfade()
    {
        Crossfader c = MixerConsole.getInstance().getCrossfader();
        position = c.getValue();
        target = position > 100 ? c.getMinimum() : c.getMaximum();
        double ticks = Math.max(1, fadingDuration * 1000 / TICK);
        step = (target - position) / ticks;
        if (step == 0)
            step = target - position;
        timer.restart();
    }

    public boolean isCrossfading()
    {
        return timer.isRunning();
    }

    public void stop()
    {
        timer.stop();
    }

    public void actionPerformed(ActionEvent e)
    {
        position += step;
        if ((step > 0 && position >= target) || (step <= 0 && position <= target))
        {
            position = target;
            timer.stop();
        }
        MixerConsole.getInstance().getCrossfader().setValue((int) Math.round(position));
    }
}
