package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SetupWindowCloseListener extends WindowAdapter {

    /**
     * Holds the setupDialog as owner of window events.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the SetupWindowCloseListener. This listener becomes
     * active when the dialog window is closing.
     */
    SetupWindowCloseListener(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Closes the setupDialog.
     */
    @Override
    public final void windowClosing(WindowEvent evt) {

        // Closing the window from its title bar takes the same path as the cancel button and
        // action.
        SetupDialog.close(setupDialog, true);
    }
}
