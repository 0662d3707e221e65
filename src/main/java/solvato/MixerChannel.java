/*
 * Builds one deck's channel strip from that deck's player: a knob row on top, the fader in the
 * centre and a grid of toggles below. The knobs and toggles drive that player, while the fader
 * writes a gain setting and, with more than one player model, has the volumes reapplied. MIDI
 * values 0..127 are scaled onto the fader or gain knob, and crossfade calls go to the console and
 * the auto-mixer.
 */
package solvato;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * One deck's channel strip: fader, gain knob and EQ; the extended view shows the knobs too.
 * Crossfade calls go to the mixer's crossfader and auto-mixer.
 */
public final class MixerChannel extends JPanel
{
    private final FaderSlider fader = new FaderSlider();
    private final GainSlider gain;
    private final PanKnob pan;
    private final EqKnob low, mid, high;
    private final JPanel knobs = new JPanel(new GridLayout(1, 0));
    private final FlangerButton flanger;
    private final AbstractFaderToggle cutoff, resonance, monitor, keepLevel;

    /** @param deck the deck whose player this channel mixes */
    MixerChannel(SoundPlayerPanel deck, final GainSetting level)
    {
        super(new BorderLayout());
        setOpaque(false);
        // Every control built below is bound to this one player, so all of them act on the same
        // deck.
        MediaPlayer player = deck.getPlayerModel();
        gain = new GainSlider(player);
        pan = new PanKnob(player);
        low = new EqKnob(player, 0);
        mid = new EqKnob(player, 1);
        high = new EqKnob(player, 2);
        knobs.setOpaque(false);
        knobs.setPreferredSize(new Dimension(0, 70)); // a row of small knobs above the fader
        knobs.add(gain);
        knobs.add(pan);
        // The row runs gain, pan, high, mid, low, the reverse of the band indices 0..2 passed
        // above.
        knobs.add(high);
        knobs.add(mid);
        knobs.add(low);
        Knob cutoffKnob = new CutoffKnob(player), resonanceKnob = new ResonanceKnob(player);
        flanger = new FlangerButton(deck, FlangerControls.getInstance());
        // Each toggle is given the player setter it switches; the monitor toggle has no knob of
        // its own.
        cutoff = new ChannelToggle(deck, "cutoff_on_off", cutoffKnob, player::setLowShelf);
        resonance = new ChannelToggle(deck, "resonance_on_off", resonanceKnob, player::setHighShelf);
        monitor = new ChannelToggle(deck, "monitor", null, player::setCue);
        keepLevel = new KeepLevelButton(deck.getFileNavigator(), deck, "mixer,b_keep_level", "keep_level");
        JPanel toggles = new JPanel(new GridLayout(0, 2));
        toggles.setOpaque(false);
        // Without feature 1 the cutoff and resonance knobs and the flanger, cutoff and resonance
        // toggles are still built but never added, so their getters still return objects.
        if (LicenseChecker.hasFeature(1))
        {
            knobs.add(cutoffKnob);
            knobs.add(resonanceKnob);
            toggles.add(flanger);
            toggles.add(cutoff);
            toggles.add(resonance);
        }
        toggles.add(monitor);
        toggles.add(keepLevel);
        ViewToggleButton view = new ViewToggleButton(this);
        MenuManager.getInstance().updateJButton(view, "mixer,b_view");
        view.setSelected(true); // the extended view shows at start
        toggles.add(view);
        add(knobs, BorderLayout.NORTH);
        add(toggles, BorderLayout.SOUTH);
        add(fader, BorderLayout.CENTER);
        // The fader starts from the stored level, and every later move writes back to that same
        // setting.
        fader.setValue(level.getValueDouble());
        fader.addChangeListener(e -> {
            level.setValue(fader.getValueDouble());
            // Volumes are reapplied only when more than one player model exists.
            if (PlayerModelFactory.getInstance().getModels().size() > 1)
                MixerVolumeApplier.applyVolumes();
        });
    }

    public FaderSlider getFader()
    {
        return fader;
    }

    /**
     * Same object as getFader.
     */
    public FaderSlider getVolumeSlider()
    {
        return fader;
    }

    public GainSlider getGainSlider()
    {
        return gain;
    }

    public PanKnob getPanKnob()
    {
        return pan;
    }

    public EqKnob getEqLowSlider()
    {
        return low;
    }

    public EqKnob getEqMidSlider()
    {
        return mid;
    }

    public EqKnob getEqHighSlider()
    {
        return high;
    }

    public FlangerButton getFlangerToggle()
    {
        return flanger;
    }

    public AbstractFaderToggle getCutoffToggle()
    {
        return cutoff;
    }

    public AbstractFaderToggle getResonanceToggle()
    {
        return resonance;
    }

    /** Pre-listen (cue output) of the deck. */
    public AbstractFaderToggle getMonitorToggle()
    {
        return monitor;
    }

    public AbstractFaderToggle getKeepLevelToggle()
    {
        return keepLevel;
    }

    /** EQ knobs back to neutral. */
    public void resetEQ()
    {
        low.resetValue();
        mid.resetValue();
        high.resetValue();
    }

    /** MIDI: fader (deck mode 0). */
    public DeckControl getPrimaryControl()
    {
        // 127 gives 100.0 and 64 gives about 50.4, so the fader spans 0..100.
        return v -> fader.setValue(v * 100.0 / 127);
    }

    /** MIDI: gain knob (deck mode 1). */
    public DeckControl getSecondaryControl()
    {
        // Scales 0..127 onto 0 up to the knob's maximum; with a maximum of 200, a value of 127
        // gives 200.
        return v -> gain.setValue(v * gain.getMaximum() / 127);
    }

    public void showNormalView()
    {
        // Only the knob row hides; revalidate lets the layout give its space to the rest.
        knobs.setVisible(false);
        revalidate();
    }

    public void showExtendedView()
    {
        knobs.setVisible(true);
        revalidate();
    }

    public Crossfader getCrossfader()
    {
        // Both channels return the single console's crossfader.
        return MixerConsole.getInstance().getCrossfader();
    }

    public boolean isCrossfading()
    {
        // Reads the application's shared auto-mixer, so either channel gives the same answer.
        return ApplicationContext.getInstance().getAutoMixer().isCrossfading();
    }

    public void stopCrossfade()
    {
        ApplicationContext.getInstance().getAutoMixer().stop();
    }
}
