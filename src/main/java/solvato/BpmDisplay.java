package solvato;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Shows the BPM of the deck's track at the current tempo (track BPM x tempo / 100).
 */
public final class BpmDisplay extends JComponent
{
    private final SoundPlayerPanel deck;

    BpmDisplay(SoundPlayerPanel deck)
    {
        this.deck = deck;
        DeckSkin.place(this, "bpm");
    }

    protected void paintComponent(Graphics g)
    {
        TrackInfo track = deck.getCurrentFile();
        double bpm = track == null ? 0 : track.getBpm();
        g.setColor(Color.LIGHT_GRAY);
        g.drawString(bpm <= 0 ? "--- BPM" : String.format("%.1f BPM", bpm * deck.getPlayerModel().getTempo() / 100), 2, getHeight() - 4);
    }
}
