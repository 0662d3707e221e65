package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the setupDialog when an action is performed.
 */
final class ForwardActionListener implements ActionListener {

    /**
     * Holds the setupDialog as owner of button events.
     */
    private SetupDialog setupDialog;

    /**
     * Constructor for the ForwardActionListener.
     */
    ForwardActionListener(SetupDialog setup) {
        setupDialog = setup;
    }

    /**
     * Closes the setupDialog.
     */
    public final void actionPerformed(ActionEvent evt) {
        // Same static close(setupDialog, true) call as ForwardAction and ForwardWindowListener, so
        // all three ways out behave alike.
        SetupDialog.close(setupDialog, true);
    }
}
