package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Stores currently selected CD device.
 */
final class CDDeviceSelectionListener implements ItemListener {

	/** Reference to info dialog. */
	private InfoDialog infoDialog;

	/**
	 * Creates the listener for device selection.
	 * @param infoDialog	reference to info dialog
	 */
	CDDeviceSelectionListener(InfoDialog infoDialog) {
		// store reference to infoDialog
		this.infoDialog = infoDialog;
	}

	/**
	 * Called if CD device has been selected. This method reads contents from CD device
	 * if corresponding option is set.
	 */
	public final void itemStateChanged(ItemEvent itemEvent) {
		// if selection has changed
		if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
			// store selected device
			infoDialog.selectedDevice = (CDDevice) itemEvent.getItem();

			// store last selected CD device
			infoDialog.cdSettings.setLastCDDevice(infoDialog.deviceCombo.getSelectedIndex());

			// load tracks from CD device if settings has chosen to automatically
			// load tracks from CD device
			infoDialog.clearTracks();
			// Only SELECTED events reach this point. The track list is cleared on every selection
			// but reread only when the CDDB option is on. Otherwise it stays empty until the user
			// refreshes.
			if (infoDialog.cdSettings.isReadFromCDDB()) {
				infoDialog.refreshTracks();
			}
		}
	}
}
