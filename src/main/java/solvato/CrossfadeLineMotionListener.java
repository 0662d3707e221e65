package solvato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the dragged end of the line within x 5..105, y 5..45; the second point stays left of the first.
 */
final class CrossfadeLineMotionListener extends MouseMotionAdapter
{
    private final CrossfadeLine line;

    CrossfadeLineMotionListener(CrossfadeLine line)
    {
        this.line = line;
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        int drag = CrossfadeLineMouseListener.dragged;
        if (drag == -1)
            return;
        int x = line.clampX(e.getX());
        int y = Math.max(5, Math.min(45, e.getY()));
        if (drag == 1)
            CrossfadeLine.lineX1 = x;
        else
            CrossfadeLine.lineX2 = x;
        line.keepPointsOrdered(drag == 2);
        line.setLinePoints(CrossfadeLine.lineX1, drag == 1 ? y : CrossfadeLine.lineY1,
                CrossfadeLine.lineX2, drag == 2 ? y : CrossfadeLine.lineY2);
    }
}
