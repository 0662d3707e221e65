/*
 * Wraps another header renderer and changes only the horizontal alignment of the label it returns:
 * model columns 3, 4 and 5 are left-aligned and every other column is centered.
 */
package com.solvato.widgets.filearchive;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that aligns the column titles depending on the column.
 * 
 */
final class AlignedHeaderRenderer
	extends org.jdesktop.swingx.table.ColumnHeaderRenderer
{
	private TableCellRenderer renderer;
	
	AlignedHeaderRenderer(ArchiveTableView table, TableCellRenderer renderer) {
		this.renderer = renderer;
	}

	public final java.awt.Component getTableCellRendererComponent(
		javax.swing.JTable table,
		Object val,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
	
		// The delegate must return a JLabel here, or this cast throws ClassCastException.
		JLabel lbl = (javax.swing.JLabel) renderer
			.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
	
		// Alignment is chosen by model index, so a column keeps it after the user moves the
		// column.
		switch(table.convertColumnIndexToModel(column)) {
			case 3:
			case 4:
			case 5:
				lbl.setHorizontalAlignment(JLabel.LEFT);
				break;
			
			default:
				lbl.setHorizontalAlignment(JLabel.CENTER);
				break;
				
		}
		
		
		return lbl;
	}
}
