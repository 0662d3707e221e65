package com.solvato.widgets.filearchive;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Sorts column 1 ascending when it is clicked; the column is made sortable
 * only for that moment.
 */
final class SortColumnMouseListener
	extends java.awt.event.MouseAdapter
{

	private ArchiveTableView table;

	SortColumnMouseListener(ArchiveTableView table) {
		this.table = table;
	}

	public final void mouseClicked(java.awt.event.MouseEvent e) {
		int columnIndex = table.columnAtPoint(e.getPoint());

		// columnAtPoint gives a view index; it is converted, so a click on model column 1 sorts it
		// wherever it was moved to.
		if ((table.convertColumnIndexToModel(columnIndex) == 1)) {
			TableColumnExt col = table.getColumnByModelIndex(1);
			col.setSortable(true);
			table.setSortOrder(columnIndex, SortOrder.ASCENDING);
			// Sorting is switched off again, so the column is sortable only during this call.
			col.setSortable(false);
		}
	}
}
