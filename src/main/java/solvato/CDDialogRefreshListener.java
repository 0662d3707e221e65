package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reads CD contents from CD device.
 */
final class CDDialogRefreshListener implements ActionListener {

	/** Reference to info dialog. */
	private InfoDialog infoDialog;

	/**
	 * Creates the listener.
	 * @param infoDialog	reference to info dialog
	 */
	CDDialogRefreshListener(InfoDialog infoDialog) {
		// store reference
		this.infoDialog = infoDialog;
	}

	/**
	 * Called to refresh CD contents.
	 */
	public final void actionPerformed(ActionEvent actionEvent) {
		// This rereads the tracks from the selected device. The device listener makes the same
		// call when automatic CDDB reading is enabled.
		infoDialog.refreshTracks();
	}
}
