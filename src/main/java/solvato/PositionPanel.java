package solvato;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Shows the play position and the length of the deck's track ("m:ss / m:ss").
 */
public final class PositionPanel extends JComponent
{
    private final SoundPlayerPanel deck;

    PositionPanel(SoundPlayerPanel deck)
    {
        this.deck = deck;
        DeckSkin.place(this, "position");
    }

    protected void paintComponent(Graphics g)
    {
        MediaPlayer model = deck.getPlayerModel();
        g.setColor(Color.LIGHT_GRAY);
        g.drawString(DeckSkin.time(model.getPosition()) + " / " + DeckSkin.time(model.getLength()), 2, getHeight() - 4);
    }
}
