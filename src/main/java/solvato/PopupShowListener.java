package solvato;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PopupShowListener implements ItemListener
{
    private ToolSwitchBar owner;

    PopupShowListener(ToolSwitchBar owner)
    {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e)
    {
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
            Component item = (Component)e.getSource();
            Point point = item.getLocation();
            // Centers the popup horizontally on the item's location and raises it by its full
            // height. An item at (100,20) with a 60x40 popup gives (70,-20).
            ToolSwitchPopupMenu.getInstance(owner.switcher.getSelectedTool()).show(item,
                (int)(point.getX() - owner.popup.getPreferredSize().width / 2),
                (int)(point.getY() - owner.popup.getPreferredSize().height));
        }
    }
}
