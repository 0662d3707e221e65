package solvato;

import javax.swing.JPanel;

/**
 * Holds the deck's position bar (placed by its own skin element) and switches the deck's
 * playback controls on and off.
 */
public final class PlayerController extends JPanel
{
    private final SoundPlayerPanel deck;
    private final CuePointSlider cueSlider;

    PlayerController(SoundPlayerPanel deck)
    {
        super(null);
        this.deck = deck;
        setOpaque(false);
        cueSlider = new CuePointSlider(deck);
        setBounds(cueSlider.getBounds());
        cueSlider.setLocation(0, 0);
        add(cueSlider);
    }

    CuePointSlider getCueSlider()
    {
        return cueSlider;
    }

    void setPlaybackEnabled(boolean enabled)
    {
        cueSlider.setEnabled(enabled);
        deck.getPlayButton().setEnabled(enabled);
        deck.getCueButton().setEnabled(enabled);
    }
}
