package solvato;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * When the tool switch menu closes, the button that opened it is deselected, so the next press
 * selects it and opens the menu again.
 */
final class ToolSwitchPopupMenuListener implements PopupMenuListener
{
    private final ToolSwitchPopupMenu menu;

    ToolSwitchPopupMenuListener(ToolSwitchPopupMenu menu)
    {
        this.menu = menu;
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        Component invoker = menu.getInvoker();
        if (invoker instanceof AbstractButton)
            ((AbstractButton) invoker).setSelected(false);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }
}
