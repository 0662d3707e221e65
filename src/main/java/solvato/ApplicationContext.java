package solvato;

import com.solvato.main.view.MainFrame;

/**
 * Application-wide state shared by the decks and the mixer.
 */
public final class ApplicationContext
{
    private static ApplicationContext instance;

    private final MixerSettings mixerSettings = new MixerSettings();
    private final AutoMixer autoMixer = new AutoMixer();
    private final SampleBank sampleBank = new SampleBank();
    private boolean talkOver;

    private ApplicationContext()
    {
    }

    public static synchronized ApplicationContext getInstance()
    {
        if (instance == null)
            instance = new ApplicationContext();
        return instance;
    }

    /** Creates the talk-over fader over the first two players, once the main window stands. */
    public void initialize()
    {
        java.util.List models = PlayerModelFactory.getInstance().getModels();
        PlayerModelFactory.getInstance().createMixer(
            models.size() > 0 ? (MediaPlayer) models.get(0) : null,
            models.size() > 1 ? (MediaPlayer) models.get(1) : null);
    }

    /** @return the scope of deck A, whose synchronizer takes that deck's spectrum */
    public ScopePanel getLeftScope()
    {
        return DeckManager.getInstance().getLeftPlayer().getScopePanel();
    }

    /** @return the scope of deck B */
    public ScopePanel getRightScope()
    {
        return DeckManager.getInstance().getRightPlayer().getScopePanel();
    }

    /** @return whether the main window is on screen */
    public boolean isShowing()
    {
        return MainFrame.getInstance().isShowing();
    }

    public MixerSettings getMixerSettings()
    {
        return mixerSettings;
    }

    public MixerSettings.Deck getLeftDeckSettings()
    {
        return mixerSettings.getLeft();
    }

    public MixerSettings.Deck getRightDeckSettings()
    {
        return mixerSettings.getRight();
    }

    public AutoMixer getAutoMixer()
    {
        return autoMixer;
    }

    /** @return the mixer panel (channels, crossfader) */
    public MixerConsole getMixer()
    {
        return MixerConsole.getInstance();
    }

    /** The channel of deck A. */
    public MixerChannel getFirstChannel()
    {
        return MixerConsole.getInstance().getChannelA();
    }

    public MixerChannel getSecondChannel()
    {
        return MixerConsole.getInstance().getChannelB();
    }

    /** @return the sampler panel (16 slot buttons) */
    public SamplePlayerPanel getSamplePlayer()
    {
        return sampleBank.getSlotPanel();
    }

    public boolean isAutoMix()
    {
        return autoMixer.isEnabled();
    }

    /** Switches automix on (timed crossfades to the other deck, decks fade in and out) or off. */
    public void setAutoMix(boolean on)
    {
        autoMixer.setEnabled(on);
    }

    public boolean isTalkOver()
    {
        return talkOver;
    }

    /** Manual talk-over: ducks the decks while on (talk-over fader fadeOut), restores them when off. */
    public void setTalkOver(boolean on)
    {
        VolumeFader fader = PlayerModelFactory.getInstance().getMixer();
        if (fader == null || on == talkOver)
            return;
        talkOver = on;
        if (on)
            fader.fadeOut();
        else
            fader.fadeIn();
    }
}
