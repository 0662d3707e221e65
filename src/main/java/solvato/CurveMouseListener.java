package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Picks the point of the curve nearest to a press on it for dragging; a release hands the curve
 * to the audio engine.
 */
final class CurveMouseListener extends MouseAdapter
{
    CurveMouseListener(CurveEditor editor)
    {
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        boolean on = CurveEditor.isOnCurve(e.getX(), e.getY());
        boolean start = Math.abs(e.getX() - CurveEditor.startX) <= Math.abs(e.getX() - CurveEditor.endX);
        CurveEditor.fixStart = on && start;
        CurveEditor.fixEnd = on && !start;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        if (CurveEditor.fixStart || CurveEditor.fixEnd)
        {
            CurveEditor.applyCurve();
            MixerVolumeApplier.applyVolumes();
        }
        CurveEditor.fixStart = false;
        CurveEditor.fixEnd = false;
    }
}
