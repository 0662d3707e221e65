package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the loop menu on the loop button's popup trigger (right click).
 */
final class LoopPopupListener extends MouseAdapter
{
    private final LoopButton button;

    LoopPopupListener(LoopButton button)
    {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        showPopup(e);
    }

    private void showPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
            button.showPopupMenu(e.getPoint());
    }
}
