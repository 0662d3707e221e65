package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the SetupDialog's Apply button: applies the settings and leaves the dialog open.
 */
final class SetupApplyListener implements ActionListener {

    /**
     * Holds the setupDialog as owner of the button events.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the SetupApplyListener.
     */
    SetupApplyListener(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Calls applySettings(false) on the setupDialog.
     */
    public final void actionPerformed(ActionEvent e) {

        setupDialog.applySettings(false);
    }
}
