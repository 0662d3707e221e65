/*
 * Paints a bar for the whole track of the deck's player: the played part is filled gray from the
 * left, and the loop range is outlined in orange.
 */
package solvato;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Overview of the whole track: the part played and the loop range.
 */
public final class WaveformOverview extends JComponent
{
    private final SoundPlayerPanel deck;

    WaveformOverview(SoundPlayerPanel deck)
    {
        this.deck = deck;
        DeckSkin.place(this, "overview");
    }

    protected void paintComponent(Graphics g)
    {
        MediaPlayer model = deck.getPlayerModel();
        long length = model.getLength();
        int w = getWidth(), h = getHeight();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, w, h);
        // With no known length only the background is drawn, which also keeps the divisions below
        // away from zero.
        if (length <= 0)
            return;
        g.setColor(Color.GRAY);
        // The fill scales with position over length: width 200, position 30000 and length 120000
        // fill 50 px. Multiplying before dividing keeps the integer result from truncating to 0.
        g.fillRect(0, 0, (int) (w * model.getPosition() / length), h);
        // A loop is drawn only when its end lies after its start.
        if (model.getLoopEnd() > model.getLoopStart())
        {
            int x = (int) (w * model.getLoopStart() / length);
            g.setColor(Color.ORANGE);
            g.drawRect(x, 0, (int) (w * model.getLoopEnd() / length) - x, h - 1);
        }
    }
}
