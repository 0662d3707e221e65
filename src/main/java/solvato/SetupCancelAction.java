package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action counterpart of SetupCancelListener; closes the SetupDialog through the same static
 * close(setupDialog, true).
 */
final class SetupCancelAction extends AbstractAction {

    /**
     * Holds the SetupDialog as owner of the Action.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the SetupCancelAction.
     */
    SetupCancelAction(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Closes the SetupDialog.
     */
    public final void actionPerformed(ActionEvent evt) {

        SetupDialog.close(setupDialog, true);
    }
}
