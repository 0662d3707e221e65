package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes press and release of the crossfade reset button on to it.
 */
final class CrossfadeResetMouseListener extends MouseAdapter
{
    private final CrossfadeResetButton button;

    CrossfadeResetMouseListener(CrossfadeResetButton button)
    {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        button.onPress();
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        button.onRelease();
    }
}
