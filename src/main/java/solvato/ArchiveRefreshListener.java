/*
 * Refreshes the shared file archive panel when a "task_done" property change arrives and ignores
 * all other property names; neither constructor keeps its argument.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public final class ArchiveRefreshListener implements PropertyChangeListener {

    /**
     * Konstruktor.
     */
    ArchiveRefreshListener(TagEditDialog parent) {
    }

    public ArchiveRefreshListener(FileArchivePanel panel) {
    }

    /**
     * PropertyChangeListener.
     *
     * @param event
     */
    public final void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("task_done")) {
            FileArchivePanel.getInstance().refresh();
        }
    }
}
