/*
 * Refills the owner panel's controls when a property change named task_done arrives; other
 * properties, such as a worker's progress or state, are ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PopulateControlsListener implements PropertyChangeListener
{
    private AudioSettingsPanel owner;

    PopulateControlsListener(AudioSettingsPanel owner)
    {
        this.owner = owner;
    }

    public final void propertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equals("task_done"))
        {
            owner.populateControls();
        }
    }
}
