package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener that switches every control of the owning SetupDialog on through
 * setEnabledAll(true).
 */
final class EnableActionListener implements ActionListener {

    /**
     * Holds the setupDialog as owner of the button events.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the EnableActionListener.
     */
    EnableActionListener(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Calls setEnabledAll(true) on the setupDialog.
     */
    public final void actionPerformed(ActionEvent evt) {

        setupDialog.applySettings(true);
    }
}
