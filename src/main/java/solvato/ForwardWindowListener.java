package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ForwardWindowListener extends WindowAdapter {

    /**
     * Holds the setupDialog as owner of window events.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the ForwardWindowListener. This listener becomes
     * active when the dialog window is closing.
     */
    ForwardWindowListener(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Closes the setupDialog.
     */
    @Override
    public final void windowClosing(WindowEvent evt) {

        // Closing the window from its title bar takes the same path as the forward button and
        // action.
        SetupDialog.close(setupDialog, true);
    }
}
