package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Connects to the light controller when its enable box is ticked and disconnects when unticked.
 */
final class EnableBoxListener implements ItemListener
{
    private LightControllerPanel panel;

    EnableBoxListener(LightControllerPanel panel)
    {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        LightControllerPanel.setConnectionEnabled(panel, e.getStateChange() == ItemEvent.SELECTED);
    }
}
