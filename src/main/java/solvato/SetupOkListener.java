package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the SetupDialog's OK button: applies the settings and closes the dialog.
 */
final class SetupOkListener implements ActionListener {

    /**
     * Holds the setupDialog as owner of the button events.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the SetupOkListener.
     */
    SetupOkListener(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Calls applySettings(true) on the setupDialog.
     */
    public final void actionPerformed(ActionEvent evt) {

        setupDialog.applySettings(true);
    }
}
