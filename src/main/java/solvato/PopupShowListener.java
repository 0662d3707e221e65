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
            // The item's location in its own coordinates, as show places the popup relative to it.
            Point point = new Point();
            // Centers the popup horizontally on the item's location and raises it by its full
            // height, so it sits above the item. A 60x40 popup gives (-30,-40).
            ToolSwitchPopupMenu.getInstance(owner.switcher.getSelectedTool()).show(item,
                (int)(point.getX() - owner.popup.getPreferredSize().width / 2),
                (int)(point.getY() - owner.popup.getPreferredSize().height));
        }
    }
}
