/*
 * Draws a ten-second window centred on the player's position, showing a seconds grid, the loop
 * bounds, the current track's cue points with their slot numbers, and a fixed red line in the
 * middle for the position. x maps milliseconds to pixels relative to the window start, so every
 * mark scrolls as the position moves while the centre line stays put.
 */
package solvato;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Zoomed view of the ten seconds around the play position: a one-second grid, the cue points
 * and the loop bounds, the position in the middle.
 */
public final class ZoomPanel extends JComponent
{
    /**
     * Window width in ms; the position sits half of this, 5000 ms, to the right of the left edge.
     */
    private static final long SPAN = 10000;

    private final SoundPlayerPanel deck;

    ZoomPanel(SoundPlayerPanel deck)
    {
        this.deck = deck;
        DeckSkin.place(this, "zoom");
    }

    private int x(long ms, long start)
    {
        // With width 500 and start 20000, 23000 ms maps to 3000*500/10000 = 150 px; times before
        // start give a negative x and are drawn off the left edge.
        return (int) ((ms - start) * getWidth() / SPAN);
    }

    protected void paintComponent(Graphics g)
    {
        MediaPlayer model = deck.getPlayerModel();
        // Negative near the track start, in which case the left part of the window stays empty.
        long start = model.getPosition() - SPAN / 2;
        int h = getHeight();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, getWidth(), h);
        g.setColor(Color.DARK_GRAY);
        // Rounds start down to a whole second, skips negative times, and stops at the window end
        // or the track length, whichever comes first. A start of 12345 begins at 12000, just off
        // the left edge.
        for (long t = Math.max(0, start / 1000 * 1000); t < Math.min(start + SPAN, model.getLength()); t += 1000)
            g.drawLine(x(t, start), h / 3, x(t, start), h);
        g.setColor(Color.ORANGE);
        if (model.getLoopEnd() > model.getLoopStart())
        {
            g.drawLine(x(model.getLoopStart(), start), 0, x(model.getLoopStart(), start), h);
            g.drawLine(x(model.getLoopEnd(), start), 0, x(model.getLoopEnd(), start), h);
        }
        TrackInfo track = deck.getCurrentFile();
        if (track != null)
        {
            g.setColor(Color.CYAN);
            // Cue points load from the library on first access; all of them are drawn, and those
            // outside the window fall off screen.
            for (Map.Entry<Integer, Long> e : track.getCuePoints().entrySet())
            {
                int x = x(e.getValue().longValue(), start);
                g.drawLine(x, 0, x, h);
                // Slots are stored from 0 and labelled from 1.
                g.drawString(String.valueOf(e.getKey().intValue() + 1), x + 2, h - 2);
            }
        }
        g.setColor(Color.RED);
        g.drawLine(getWidth() / 2, 0, getWidth() / 2, h);
    }
}
