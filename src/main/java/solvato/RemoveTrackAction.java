/*
 * An action, shown under the given name, that leaves removing the selected tracks to the table's
 * removeSelected.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Delete: removes the selected tracks from the playlist. */
final class RemoveTrackAction extends AbstractAction {

    private final PlayListTable table;

    RemoveTrackAction(PlayListTable table, String name) {
        super(name);
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        table.removeSelected();
    }
}
