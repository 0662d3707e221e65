package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the setupDialog when an action is performed.
 */
final class SetupCancelListener implements ActionListener {

    /**
     * Holds the setupDialog as owner of button events.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the SetupCancelListener.
     */
    SetupCancelListener(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Closes the setupDialog.
     */
    public final void actionPerformed(ActionEvent evt) {
        // Same static close(setupDialog, true) call as SetupCancelAction and
        // SetupWindowCloseListener, so all three ways out behave alike.
        SetupDialog.close(setupDialog, true);
    }
}
