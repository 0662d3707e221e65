/*
 * Draws the spectrum levels held by its SpectrumSynchronizer as green bars spread evenly across
 * the component's width, with heights on a logarithmic scale.
 */
package solvato;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The deck's spectrum scope: one bar per band, log scaled.
 */
public final class ScopePanel extends JComponent
{
    private final SpectrumSynchronizer synchronizer = new SpectrumSynchronizer(this);

    ScopePanel(SoundPlayerPanel deck)
    {
        DeckSkin.place(this, "scope");
    }

    SpectrumSynchronizer getSynchronizer()
    {
        return synchronizer;
    }

    protected void paintComponent(Graphics g)
    {
        int[] levels = synchronizer.getLevels();
        int w = getWidth(), h = getHeight();
        g.setColor(Color.GREEN.darker());
        for (int i = 0; i < levels.length; i++)
        {
            // Level 32768 fills the height and negative levels draw nothing; level 180 gives
            // log10(181)/log10(32769), about 0.5, so half the height.
            int bar = (int) (h * Math.log10(1 + Math.max(0, levels[i])) / Math.log10(32769));
            int x = i * w / levels.length;
            g.fillRect(x, h - bar, Math.max(1, (i + 1) * w / levels.length - x - 1), bar);
        }
    }
}
