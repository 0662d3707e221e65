package solvato;

import java.awt.Point;

import javax.swing.JPanel;

/**
 * A panel that captures the point of a Shift + right click and shows it in a popup
 * (e.g. to read positions for the skin).
 */
class PointCaptureArea extends JPanel
{
    /** The last captured click point. */
    Point clickPoint;

    PointCaptureArea()
    {
        addMouseListener(new PointCaptureMouseListener(this));
    }
}
