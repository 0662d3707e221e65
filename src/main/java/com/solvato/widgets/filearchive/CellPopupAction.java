package com.solvato.widgets.filearchive;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Shows the popup menu of the table at the position of the selected cell
 * instead of the mouse position.
 * 
 */
final class CellPopupAction
	extends solvato.BaseAction
{
	private FileArchivePanel controller;
	
	private ArchiveTableView table;
	
	
	
	/**
	 * mnemoKey is not used.
	 */
	CellPopupAction(ArchiveTableView table, String text, int mnemoKey, FileArchivePanel controller) {
		super(text, 1);
		this.table = table;
		this.controller = controller;
	}


	/**
	 * Responsible for handling the controlPopup menu action to get performed. If
	 * there is a cell active it will be grabbed and a controlPopup with the standard
	 * controlPopup menu will get shown.
	 * 
	 * @param ae
	 */
	public void actionPerformed(java.awt.event.ActionEvent ae) {
		
		// popup menu: handle case which selections are present
		ArchiveGroup g = controller.getSelectedGroup();
		// This is the same smart-group split as in TableSelectionMouseListener.
		if(FileArchivePanel.isSmartGroup(g)) {
			// popup menu: handle case which selection is present
			FileArchivePopupMenu.getInstance(controller).updateSelectionState();
		} else {
			// popup menu: handle case which selection is present
			FileArchivePopupMenu.getInstance(controller).updateMenuState();
		}
		
		// we are not going to show the popup menu at the mouse coordinates,
		// but instead at the coordinates of the selected cell (the table's cell rectangle: the
		// renderer component is stamped, never showing, so it has no screen location)
		Rectangle cell = table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(), true);
		Point p = table.getLocationOnScreen();
		p.translate(cell.x, cell.y);
		// With a null invoker, JPopupMenu.show uses x and y as screen coordinates, which matches
		// getLocationOnScreen.
		FileArchivePopupMenu.getInstance(controller).show(null, p.x, p.y);
	}

}
