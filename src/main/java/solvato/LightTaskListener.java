package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Fills the light card from the settings once it is built.
 */
final class LightTaskListener implements PropertyChangeListener
{
    private LightControllerPanel panel;

    LightTaskListener(LightControllerPanel panel)
    {
        this.panel = panel;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if ("task_done".equals(evt.getPropertyName())) {
            panel.loadPreferences();
            panel.setControlsEnabled();
        }
    }
}
