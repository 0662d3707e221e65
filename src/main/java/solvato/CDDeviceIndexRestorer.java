package solvato;

/**
 * Restores the last used CD device.
 */
final class CDDeviceIndexRestorer implements Runnable {

	/** Reference to info dialog. */
	private InfoDialog infoDialog;

	/**
	 * Creates the runnable.
	 * @param infoDialog	the dialog this runnable belongs to
	 */
	CDDeviceIndexRestorer(InfoDialog infoDialog) {
		// store reference to infoDialog
		this.infoDialog = infoDialog;
	}

	/**
	 * Restores the last used device.
	 */
	public final void run() {
		// set last used device as current device
		infoDialog.deviceCombo.setSelectedIndex(infoDialog.cdSettings.getLastCDDeviceIndex());
	}
}
