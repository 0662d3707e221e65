/*
 * Three vertical sliders laid out side by side, each driving one band of the deck's engine model.
 * One listener serves all three and tells them apart by the event source.
 */
package solvato;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The deck's three-band equalizer (bass, mid, high), each -12 to +12 dB on the engine.
 */
public final class EqualizerPanel extends JPanel implements ChangeListener
{
    private final SoundPlayerPanel deck;
    private final JSlider[] bands = new JSlider[3];

    EqualizerPanel(SoundPlayerPanel deck)
    {
        super(new GridLayout(1, 3));
        this.deck = deck;
        setOpaque(false);
        for (int i = 0; i < bands.length; i++)
        {
            // The range is -12 to 12 and starts at 0, so a new panel begins flat; the values reach
            // the model unscaled.
            bands[i] = new JSlider(JSlider.VERTICAL, -12, 12, 0);
            bands[i].setOpaque(false);
            bands[i].setFocusable(false);
            bands[i].addChangeListener(this);
            add(bands[i]);
        }
        DeckSkin.place(this, "equalizer");
    }

    public void stateChanged(ChangeEvent e)
    {
        // The model is fetched on each change, so the sliders act on whatever model the deck holds
        // at that moment.
        MediaPlayer model = deck.getPlayerModel();
        if (e.getSource() == bands[0])
            model.setBass(bands[0].getValue());
        else if (e.getSource() == bands[1])
            model.setMid(bands[1].getValue());
        else
            model.setHigh(bands[2].getValue());
    }
}
