package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A right click on the flanger button shows the flanger parameters and the compressor below it.
 */
final class FlangerMouseListener extends MouseAdapter
{
    private final FlangerButton button;

    FlangerMouseListener(FlangerButton button)
    {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if (!SwingUtilities.isRightMouseButton(e))
            return;
        JPopupMenu popup = new JPopupMenu();
        popup.add(FlangerControls.getInstance());
        popup.add(FlangerControls.getInstance().getCompressorPanel());
        popup.show(button, 0, button.getHeight());
    }
}
