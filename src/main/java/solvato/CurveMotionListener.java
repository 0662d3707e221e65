/*
 * Drags the curve point that CurveMouseListener picked at the press. The point is clamped to the
 * editor's area and kept from crossing the other point, and the result is handed to
 * setCurvePoints.
 */
package solvato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the dragged point of the curve within x 5..105, y 5..45; the end stays right of the start.
 */
final class CurveMotionListener extends MouseMotionAdapter
{
    private final CurveEditor editor;

    CurveMotionListener(CurveEditor editor)
    {
        this.editor = editor;
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        boolean start = CurveEditor.fixStart;
        // If neither point was picked at the press, the drag does nothing.
        if (!start && !CurveEditor.fixEnd)
            return;
        int x = editor.clampX(e.getX());
        // For example, a drag to y 60 is held at 45.
        int y = Math.max(5, Math.min(45, e.getY()));
        if (start)
            CurveEditor.startX = x;
        else
            CurveEditor.endX = x;
        // This runs before setCurvePoints, which reads the static coordinates it may change.
        editor.adjustCrossing(start);
        // Only the dragged point takes the new y; the other keeps its stored y.
        editor.setCurvePoints(CurveEditor.startX, start ? y : CurveEditor.startY,
                CurveEditor.endX, start ? CurveEditor.endY : y);
    }
}
