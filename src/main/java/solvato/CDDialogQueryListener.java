package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Requeries the CDDB database.
 */
final class CDDialogQueryListener implements ActionListener {

	/** Reference to info dialog. */
	private InfoDialog infoDialog;

	/**
	 * Creates the listener.
	 * @param infoDialog	reference to info dialog
	 */
	CDDialogQueryListener(InfoDialog infoDialog) {
		// store reference
		this.infoDialog = infoDialog;
	}

	/**
	 * Called if Query button has been pressed to requery CDDB database.
	 */
	public final void actionPerformed(ActionEvent actionEvent) {
		// This only queries CDDB again. Unlike refresh, it does not reread the tracks from the
		// device.
		infoDialog.queryCDDB();
	}
}
