package solvato;

import javax.swing.JComponent;

/**
 * Base of the two crossfade curve views of the mixer: a transparent area of 110 x 50 pixels
 * whose lines run between x 5..105 and y 5..45.
 */
public abstract class AbstractCurveView extends JComponent
{
    protected AbstractCurveView()
    {
        setOpaque(false);
        setSize(110, 50);
    }
}
