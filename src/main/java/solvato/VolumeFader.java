/*
 * Base for fading both mixer channels: it looks up the channel A and B faders from the mixer
 * console on first use, compares them with a target level, and runs one SwingWorker per channel.
 * Subclasses supply fadeIn, fadeOut and the tuning fields, and construction registers the instance
 * for preference changes. A new round of fades always cancels running ones first, so each channel
 * has at most one tracked task.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeListener;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Basisklasse zum Ein- und Ausblenden der Kanäle über
 * einen Puffer.
 *
 */
public abstract class VolumeFader implements PreferenceChangeListener {

    /**
     * Ein Puffer für Abtast-Samples.
     */
    protected SampleBuffer buffer;

    /**
     * Der Schieberegler des linken Kanals.
     */
    protected FaderSlider leftSlider;

    /**
     * Der Schieberegler des rechten Kanals.
     */
    protected FaderSlider rightSlider;

    /**
     * Der Messwert des linken Kanals.
     */
    protected double leftValue;

    /**
     * Der Messwert des rechten Kanals.
     */
    protected double rightValue;

    /**
     * Die Benutzereinstellung auslesen.
     */
    protected SystemPreferences preferences;

    /**
     * Timer delay in ms while the level stays under the threshold.
     */
    protected int attackDelay = 30;

    protected double threshold;

    /**
     * Der Zielwert der Kanäle
     */
    protected double targetLevel;

    protected int outputVolume;

    protected int releaseDelay;

    /**
     * Logger für die Volume-Funktionen.
     */
    protected Logger logger =  Logger.getLogger(this.getClass().getName());

    /**
     * Nebenläufiger Task für
     * den linken Kanal.
     */
    private SwingWorker leftFadeTask;

    /**
     * Nebenläufiger Task für
     * den rechten Kanal.
     */
    private SwingWorker rightFadeTask;

    protected VolumeFader()
    {
        this.preferences =  SystemPreferences.getInstance();
        this.preferences.addPreferencesChangeListener(this);
    }

    protected VolumeFader(SampleBuffer buffer)
    {
        // this() runs first, so this constructor also gets the preferences and registers the
        // listener.
        this();
        this.buffer = buffer;
    }

    protected final void ensureSliders()
    {
        // Both faders are fetched again if either is missing; once found they are reused, so the
        // mixer console must be set up before the first call.
        if(this.leftSlider == null || this.rightSlider == null)
        {
            this.leftSlider = MixerConsole.getInstance()
                                             .getChannelA()
                                             .getFader();
            this.rightSlider = MixerConsole.getInstance()
                                              .getChannelB()
                                              .getFader();
        }
    }

    /**
     * Methode zum einblenden
     */
    public abstract void fadeIn();

    /**
     * Methode zum ausblenden
     */
    public abstract void fadeOut();

    public final void updateFromSliders()
    {
        this.ensureSliders();

        this.leftValue = this.leftSlider.getValueDouble();
        this.rightValue = this.rightSlider.getValueDouble();

        // targetLevel times 100 is compared with fader values: target 0.5 gives 50, so a fader at
        // 80 gets a fade task and one at 50 does not.
        double volume = this.targetLevel * 100;

        if(this.isFading())
        {
            this.cancelFades();
        }

        if(volume < this.leftSlider.getValueDouble())
        {
            this.startLeftFade(true);
        }

        if(volume < this.rightSlider.getValueDouble())
        {
            this.startRightFade(true);
        }
    }

    public final void stopFades()
    {
        if(this.isFading())
        {
            this.cancelFades();
        }

        // Both channels always get a new worker with fadein false, whether or not a fade was
        // running.
        this.startLeftFade(false);
        this.startRightFade(false);
    }

    private SwingWorker startLeftFade(boolean fadein)
    {
        // The new worker replaces the stored one, so later cancel and isFading checks see only it.
        this.leftFadeTask =  new ChannelAFadeWorker(this,
                                                                    fadein);
        this.leftFadeTask.execute();

        return this.leftFadeTask;
    }

    private SwingWorker startRightFade(boolean fadein)
    {
        this.rightFadeTask =  new ChannelBFadeWorker(this,
                                                                     fadein);
        this.rightFadeTask.execute();
        return this.rightFadeTask;
    }

    private void cancelFades()
    {
        if(this.leftFadeTask != null)
        {
            // cancel(true) may interrupt a running worker; a finished task is unaffected.
            this.leftFadeTask.cancel(true);
        }

        if(this.rightFadeTask != null)
        {
            this.rightFadeTask.cancel(true);
        }
    }

    private boolean isFading()
    {
        // && binds tighter than ||: either channel having a task that is not done means fading;
        // cancelled tasks count as done.
        if(this.leftFadeTask != null && !this.leftFadeTask.isDone() ||
           this.rightFadeTask != null && !this.rightFadeTask.isDone())
        {
            return true;
        }

        return false;
    }
}
