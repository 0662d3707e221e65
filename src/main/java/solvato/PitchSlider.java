package solvato;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.solvato.preferences.SystemPreferences;

/**
 * The deck's pitch slider: 0 in the middle, the ends at plus and minus the deck's pitch range
 * (percent, from the preferences). Moving it sets the engine tempo and the LCD tempo.
 */
public final class PitchSlider extends JSlider implements ChangeListener
{
    private static final int STEPS = 1000;

    private final SoundPlayerPanel deck;

    PitchSlider(SoundPlayerPanel deck)
    {
        super(VERTICAL, -STEPS, STEPS, 0);
        this.deck = deck;
        setInverted(true);
        setOpaque(false);
        setFocusable(false);
        DeckSkin.place(this, "pitch");
        addChangeListener(this);
    }

    /** @return the pitch in percent, e.g. 2.5 for 2.5 % faster */
    public double getValueDouble()
    {
        return getValue() * SystemPreferences.getInstance().getPitchRange(deck.getPlayerId()) / (double) STEPS;
    }

    /** Applies the current value; the event is not read. */
    public void stateChanged(ChangeEvent e)
    {
        double pitch = getValueDouble();
        deck.getPlayerModel().setSpeed(100 + pitch);
        deck.getTimeLabels().setTempo(pitch);
    }
}
