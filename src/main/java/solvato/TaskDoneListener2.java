package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneListener2 implements PropertyChangeListener
{
    private AudioSettingsPanel owner;

    TaskDoneListener2(AudioSettingsPanel owner)
    {
        this.owner = owner;
    }

    public final void propertyChange(PropertyChangeEvent evt)
    {
        // Only task_done repopulates the controls; progress and other property changes are
        // ignored.
        if(evt.getPropertyName().equals("task_done"))
        {
            owner.populateControls();
        }
    }
}
