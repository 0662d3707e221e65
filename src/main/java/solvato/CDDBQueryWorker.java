package solvato;

import com.solvato.widgets.filearchive.TagService;

import java.awt.Cursor;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Worker thread for querying CDDB database.
 */
final class CDDBQueryWorker extends SwingWorker {

	/** Reference to info dialog. */
	private InfoDialog infoDialog;

	/**
	 * Creates the worker thread for querying CDDB.
	 * @param infoDialog	the dialog which manages the worker thread
	 */
	CDDBQueryWorker(InfoDialog infoDialog) {
		// store reference to infoDialog
		this.infoDialog = infoDialog;
	}

	/**
	 * Queries CDDB on background thread.
	 */
	protected final Object doInBackground() {
		// update cursor
		infoDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// if the disc has an id, pass the disc info to the tag service
		if (!infoDialog.discInfo.getDiscId().equals("")) {
			// Only a disc with a non-empty id goes to the tag service. The CDDB query below runs
			// in either case.
			TagService.getInstance().lookupDisc(infoDialog.discInfo);
		}

		// query CDDB
		infoDialog.queryCddbOnBackgroundThread();
		// process response
		infoDialog.processCDDBResponse();

		// The result is a fixed label. done() never reads it.
		return "CDDB Query";
	}

	/**
	 * Sets standard cursor.
	 */
	protected final void done() {
		// update cursor
		infoDialog.setCursor(Cursor.getDefaultCursor());
	}
}
