package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Refreshes the file archive panel when a task reports completion.
 */
final class TaskDoneListener3 implements PropertyChangeListener {

    /**
     * Konstruktor.
     */
    TaskDoneListener3(TagEditDialog parent) {
    }

    /**
     * PropertyChangeListener.
     *
     * @param event
     */
    public final void propertyChange(PropertyChangeEvent event) {
        // Other property changes are ignored.
        if (event.getPropertyName().equals("task_done")) {
            FileArchivePanel.getInstance().refresh();
        }
    }
}
