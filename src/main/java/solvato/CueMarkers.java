/*
 * Paints a downward triangle for each cue point of the deck's current track. Each triangle sits
 * across the width in proportion to the cue position within the player's length.
 */
package solvato;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Marks where the current track's cue points lie along the whole track.
 */
public final class CueMarkers extends JComponent
{
    private final SoundPlayerPanel deck;

    CueMarkers(SoundPlayerPanel deck)
    {
        this.deck = deck;
        DeckSkin.place(this, "cuemarkers");
    }

    protected void paintComponent(Graphics g)
    {
        TrackInfo track = deck.getCurrentFile();
        long length = deck.getPlayerModel().getLength();
        // With no track or a length of zero or less, nothing is drawn, and this also avoids
        // dividing by zero.
        if (track == null || length <= 0)
            return;
        g.setColor(Color.CYAN);
        for (Map.Entry<Integer, Long> e : track.getCuePoints().entrySet())
        {
            // For example, width 200 and a cue at 30000 of length 120000 gives x =
            // 200*30000/120000 = 50.
            int x = (int) (getWidth() * e.getValue().longValue() / length);
            g.fillPolygon(new int[] { x - 3, x + 3, x }, new int[] { 0, 0, getHeight() }, 3);
        }
    }
}
