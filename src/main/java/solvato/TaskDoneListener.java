/*
 * Marks the owner's view as done when a "task_done" property changes to true; other properties and
 * false values are ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneListener implements PropertyChangeListener
{
  private UpdateTimerListener owner = null;

  TaskDoneListener(UpdateTimerListener owner_)
  {
    owner = owner_;
  }

  public void propertyChange(PropertyChangeEvent pse)
  {
    String propertyName = pse.getPropertyName();
    if (propertyName.equals("task_done"))
    {
      // The new value must be a Boolean for this cast.
      boolean value = ((Boolean) (pse.getNewValue())).booleanValue();
      if (value)
      {
        owner.view.setTaskDone(true);
      }
    }
  }
}
