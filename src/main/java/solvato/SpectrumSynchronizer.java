package solvato;

import java.nio.IntBuffer;

import javax.swing.JComponent;

/**
 * Takes a deck's current spectrum on each refresh and has its view repaint it.
 */
final class SpectrumSynchronizer
{
    private final JComponent view;
    private int[] levels = new int[0];

    SpectrumSynchronizer(JComponent view)
    {
        this.view = view;
    }

    void synchronize(IntBuffer spectrum)
    {
        if (spectrum == null)
            return;
        int[] copy = new int[spectrum.limit()];
        for (int i = 0; i < copy.length; i++)
            copy[i] = spectrum.get(i);
        levels = copy;
        view.repaint();
    }

    int[] getLevels()
    {
        return levels;
    }
}
