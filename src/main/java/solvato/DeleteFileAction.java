package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Ctrl+Delete: deletes the selected tracks' files from disk (after confirmation). */
final class DeleteFileAction extends AbstractAction {

    private final PlayListTable table;

    DeleteFileAction(PlayListTable table, String name) {
        super(name);
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        table.deleteSelectedFiles();
    }
}
