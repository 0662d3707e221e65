package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Starts the forward search when the left mouse button is pressed on the search button.
 */
final class ButtonMouseListener extends MouseAdapter
{
    private final SearchForwardButton button;

    ButtonMouseListener(SearchForwardButton button)
    {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if (SwingUtilities.isLeftMouseButton(e))
            button.activate();
    }
}
