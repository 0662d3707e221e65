package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Picks the end of the line nearest to a press on it for dragging; a release stores the line.
 */
final class CuePointLineMouseListener extends MouseAdapter
{
    private final CuePointLine line;
    /** The point being dragged (the line is shared by both views): -1 none, 1 first, 2 second. */
    static int dragged = -1;

    CuePointLineMouseListener(CuePointLine line)
    {
        this.line = line;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if (!CuePointLine.isNearLine(e.getX(), e.getY()))
            dragged = -1;
        else
            dragged = Math.abs(e.getX() - CuePointLine.lineX1) <= Math.abs(e.getX() - CuePointLine.lineX2) ? 1 : 2;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        if (dragged != -1)
        {
            CuePointLine.saveLine();
            MixerVolumeApplier.applyVolumes();
        }
        dragged = -1;
    }
}
