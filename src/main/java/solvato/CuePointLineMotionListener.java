package solvato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the dragged end of the line within x 5..105, y 5..45; the second point stays left of the first.
 */
final class CuePointLineMotionListener extends MouseMotionAdapter
{
    private final CuePointLine line;

    CuePointLineMotionListener(CuePointLine line)
    {
        this.line = line;
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        int drag = CuePointLineMouseListener.dragged;
        if (drag == -1)
            return;
        int x = line.clampX(e.getX());
        int y = Math.max(5, Math.min(45, e.getY()));
        if (drag == 1)
            CuePointLine.lineX1 = x;
        else
            CuePointLine.lineX2 = x;
        line.keepPointsOrdered(drag == 2);
        line.setLinePoints(CuePointLine.lineX1, drag == 1 ? y : CuePointLine.lineY1,
                CuePointLine.lineX2, drag == 2 ? y : CuePointLine.lineY2);
    }
}
