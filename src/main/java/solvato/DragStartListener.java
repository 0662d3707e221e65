/*
 * Starts a drag of the archive table's selected tracks, wrapped in an ArchiveFlavor, when a drag
 * gesture is recognized, first disabling the table.
 */
package solvato;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

final class DragStartListener implements DragGestureListener
{
    private com.solvato.widgets.filearchive.ArchiveTableView source;

    DragStartListener(com.solvato.widgets.filearchive.ArchiveTableView source)
    {
        this.source = source;
    }

    /**
     * A null cursor lets the drag source use its default drag cursor.
     */
    public final void dragGestureRecognized(DragGestureEvent e)
    {
        // Folgeaktionen sperren
        source.setEnabled(false);

        // Drag-and-drop Aktion starten
        e.startDrag(null, new ArchiveFlavor(source.getSelectedTracks()));
    }
}
