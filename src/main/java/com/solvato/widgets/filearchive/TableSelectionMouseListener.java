package com.solvato.widgets.filearchive;

import com.l2fprod.util.OS;

import java.awt.event.MouseEvent;

import solvato.LicenseChecker;
import solvato.PreviewPlayer;

/**
 * Responsible for handling mouse clicks based on selections.
 * 
 */
final class TableSelectionMouseListener
	extends java.awt.event.MouseAdapter
{
	/** The model that shall be queried to get informations for actions */
	private ArchiveTableView table;

	
	
	TableSelectionMouseListener(ArchiveTableView table) {
		this.table = table;
	}

	/**
	 * This method is responsible for handling occurencies of PopupTriggers.
	 * If a popup trigger occurs, this method will get called indicating this.
	 * 
	 * @param e The event sent by Java's Swing Library.
	 */
	private boolean handlePopupTrigger(java.awt.event.MouseEvent e) {
		boolean finished = false;

		// Popup triggers come on press on some platforms and on release on others, so both
		// handlers call this.
		if (e.isPopupTrigger()
			|| (javax.swing.SwingUtilities.isRightMouseButton(e) && e.isMetaDown()
				&& OS.isMacintosh())) {
			finished = true;

			// Any cell edit in progress is cancelled before the menu opens.
			table.getDefaultEditor(Object.class)
				.cancelCellEditing();

			int row = table.rowAtPoint(e.getPoint());

			// Right-clicking outside the selection replaces it with that row. Right-clicking
			// inside it keeps all selected rows for the menu.
			if (table.isRowSelected(row) == false) {
				// The row has not been selected yet. Now mark it on
				// request of popupMenu.
				table.clearSelection();
				table.selectRow(row);
			}
			
			ArchiveGroup g = table.controller.getSelectedGroup();
			
			// Smart groups refresh the selection state and other groups refresh the menu state.
			if(FileArchivePanel.isSmartGroup(g))
			{
				// popup menu: handle case which selections are present
				FileArchivePopupMenu.getInstance(table.controller).updateSelectionState();
			} else {
				// popup menu: handle case which selection is present
				FileArchivePopupMenu.getInstance(table.controller).updateMenuState();
			}
			
			FileArchivePopupMenu.getInstance(table.controller).show(e.getComponent(), e.getX(), e.getY());
		}

		return finished;
	}

	public final void mousePressed(java.awt.event.MouseEvent e) {
		boolean isPopupTrigger = handlePopupTrigger(e);

		if (!isPopupTrigger && javax.swing.SwingUtilities.isLeftMouseButton(e)) {
			// A preview loads on every left press, before the selection changes.
			loadTrackIntoPreview(e);
			// test for ctrl/shift/or nothing
			int r = table.rowAtPoint(e.getPoint());
			// With ctrl held, the press changes nothing; mouseReleased toggles the row.
			if (e.isControlDown()) {
				// ctrl key is down
				// check if row already selected:
				if (table.isRowSelected(r)) {
					// row was selected: Nothing to do!
				}
			}

			else if (e.isShiftDown()) {
				// shift key is down
				int firstRow = table.getSelectedRow();
				// firstRow hat noch nicht den neuen Wert! With no row selected yet, only the
				// clicked row is selected; a click below the last row keeps the selection.
				if (r != -1)
					table.setRowSelectionInterval(firstRow == -1 ? r : firstRow, r);
			}

			else {
				// marking nothing down
				// check if row already selected:
				if (table.isRowSelected(r) == false) {
					// row wasn't selected: select it
					table.clearSelection();
					table.selectRow(r);
				}
			}

			// Jetzt wird Item dragged!
			table.dragging = true;
		}
	}

	/**
	 * On release, ctrl toggles the row. A plain click on an already selected row narrows the
	 * selection to it here, not on press, so a multi-row selection survives the press that starts
	 * a drag.
	 */
	public final void mouseReleased(java.awt.event.MouseEvent e) {
		boolean isPopupTrigger = handlePopupTrigger(e);

		if (!isPopupTrigger && javax.swing.SwingUtilities.isLeftMouseButton(e)) {
			// Jetzt wird kein Item mehr dragged!
			table.dragging = false;
	
			int r = table.rowAtPoint(e.getPoint());
			if (e.isControlDown()) {
				if (table.isRowSelected(r)) {
					// deselect
					table.deselectRow(r, false);
				}
				else {
					table.selectRow(r);
				}
	
			}
			else if ((table.isRowSelected(r) == true)
				&& (e.isShiftDown() == false)) {
				table.clearSelection();
				table.selectRow(r);
			}
		}

		// Tue nichts mehr
		e.consume();
	}

	private void loadTrackIntoPreview(MouseEvent e) {
		// Returns without loading unless LicenseChecker.hasFeature(10) holds.
		if(LicenseChecker.hasFeature(10) == false) return;
		
		int clickedColumn = table.columnAtPoint(e.getPoint());
		int r;

		// Only clicks in model column 0 load a preview. The row is converted to a model index
		// before the lookup.
		if(table.convertColumnIndexToModel(clickedColumn) == 0) {
			r = table.rowAtPoint(e.getPoint());
			
			ArchiveTrack st;
			if((st = table.getTrackAt(
				table.convertRowIndexToModel(r))) != null)
			{
				PreviewPlayer t = PreviewPlayer.getInstance(null);
				t.loadTrack(st);
			}
		}
	}
}
