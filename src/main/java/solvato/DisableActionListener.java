package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener that switches every control of the owning SetupDialog off through
 * setEnabledAll(false).
 */
final class DisableActionListener implements ActionListener {

    /**
     * Holds the setupDialog as owner of the button events.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the DisableActionListener.
     */
    DisableActionListener(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Calls setEnabledAll(false) on the setupDialog.
     */
    public final void actionPerformed(ActionEvent e) {

        setupDialog.applySettings(false);
    }
}
