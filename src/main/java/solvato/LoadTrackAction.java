/*
 * Swing action that asks the playlist table's player to load its current file; the given name
 * becomes the action's name.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Enter: loads the selected track into the deck. */
final class LoadTrackAction extends AbstractAction {

    private final PlayListTable table;

    LoadTrackAction(PlayListTable table, String name) {
        super(name);
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        table.getPlayer().loadCurrentFile();
    }
}
