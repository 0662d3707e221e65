/*
 * Refreshes the tool bar's switcher whenever an item becomes selected; deselect events leave it
 * untouched.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionRefreshListener implements ItemListener
{
    private ToolSwitchBar panel;

    SelectionRefreshListener(ToolSwitchBar panel)
    {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e)
    {
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
            panel.switcher.refresh();
        }
    }
}
