package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import com.solvato.preferences.SystemPreferences;

/**
 * Moves the crossfader to the other side within the fading duration. While automix is on, it
 * starts this when the deck on the crossfader's side is within the fading start time of its end:
 * the other deck starts, and the first one stops once the crossfader is over.
 */
public final class AutoMixer implements ActionListener
{
    private static final int TICK = 40;
    private final Timer timer = new Timer(TICK, this);
    private final Timer watch = new Timer(200, e -> check());
    private final SystemPreferences preferences = SystemPreferences.getInstance();
    private double fadingDuration = preferences.getFadingDurationDouble();
    /** the deck that stops when the running crossfade ends */
    private SoundPlayerPanel outgoing;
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

    public void setEnabled(boolean on)
    {
        if (on)
            watch.start();
        else
        {
            watch.stop();
            stop();
        }
    }

    public boolean isEnabled()
    {
        return watch.isRunning();
    }

    private void check()
    {
        if (timer.isRunning())
            return;
        DeckManager decks = DeckManager.getInstance();
        boolean left = MixerConsole.getInstance().getCrossfader().getValue() <= 100;
        SoundPlayerPanel from = left ? decks.getLeftPlayer() : decks.getRightPlayer();
        SoundPlayerPanel to = left ? decks.getRightPlayer() : decks.getLeftPlayer();
        MediaPlayer m = from.getPlayerModel();
        if (!from.getPlayButton().isSelected()
                || m.getLength() - m.getPosition() > preferences.getFadingStartTimeDouble() * 1000)
            return;
        outgoing = from;
        crossfade();
        if (!to.getPlayButton().isSelected())
            to.getPlayButton().doClick();
    }

    public boolean isCrossfading()
    {
        return timer.isRunning();
    }

    public void stop()
    {
        outgoing = null;
        timer.stop();
    }

    public void actionPerformed(ActionEvent e)
    {
        position += step;
        if ((step > 0 && position >= target) || (step <= 0 && position <= target))
        {
            position = target;
            if (outgoing != null && outgoing.getPlayButton().isSelected())
                outgoing.getPlayButton().doClick();
            outgoing = null;
            timer.stop();
        }
        MixerConsole.getInstance().getCrossfader().setValue((int) Math.round(position));
    }
}
