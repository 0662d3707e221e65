package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Picks the end of the line nearest to a press on it for dragging; a release stores the line.
 */
final class CrossfadeLineMouseListener extends MouseAdapter
{
    private final CrossfadeLine line;
    /** The point being dragged (the line is shared by both views): -1 none, 1 first, 2 second. */
    static int dragged = -1;

    CrossfadeLineMouseListener(CrossfadeLine line)
    {
        this.line = line;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if (!CrossfadeLine.isNearLine(e.getX(), e.getY()))
            dragged = -1;
        else
            dragged = Math.abs(e.getX() - CrossfadeLine.lineX1) <= Math.abs(e.getX() - CrossfadeLine.lineX2) ? 1 : 2;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        if (dragged != -1)
        {
            CrossfadeLine.saveLine();
            MixerVolumeApplier.applyVolumes();
        }
        dragged = -1;
    }
}
