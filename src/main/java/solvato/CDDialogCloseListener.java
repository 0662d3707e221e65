package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog.
 */
final class CDDialogCloseListener implements ActionListener {

	/** Reference to info dialog. */
	private InfoDialog infoDialog;

	/**
	 * Creates the listener.
	 * @param infoDialog	reference to info dialog
	 */
	CDDialogCloseListener(InfoDialog infoDialog) {
		// store reference
		this.infoDialog = infoDialog;
	}

	/**
	 * Called if Close button has been pressed to close the dialog.
	 */
	public final void actionPerformed(ActionEvent actionEvent) {
		// close dialog
		infoDialog.dispose();
	}
}
