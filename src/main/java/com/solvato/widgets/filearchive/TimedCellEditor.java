package com.solvato.widgets.filearchive;

import com.solvato.main.view.SkinManager;

import javax.swing.Timer;

/**
 * Extends the default cell editor with an idle timer of fifteen seconds
 * and own focus and key handling.
 * 
 */
public final class TimedCellEditor
	extends javax.swing.DefaultCellEditor
{
	Timer idleTimer;

	/**
	 * A single one-shot timer is created and started here, when the editor is built, not when each
	 * edit begins.
	 */
	public TimedCellEditor(javax.swing.JTextField field) {
		super(field);

		// Set a timer that fires once after 15 seconds.
		idleTimer = new javax.swing.Timer(
			15000,
			new CellEditStopListener(this));
		idleTimer.setRepeats(false);
		// This repeats the constructor's 15000 ms, so both values must change together to alter
		// the timeout.
		idleTimer.setInitialDelay(15000);
		idleTimer.start();

		// The focus and key listeners are attached to the field once, at construction.
		field.addFocusListener(
			new CellEditFocusListener(
				this));

		field.addKeyListener(
			new CellEditKeyAdapter(
				this));
	}

	/**
	 * Overrides the getTableCellEditorComponent method of DefaultCellEditor
	 * to give the editing component a border.
	 * 
	 * @param table The table where the cell editing component occured.
	 * @param value The value of the selected cell in the table.
	 * @param isSelected Flag that says if the cell has been selected
	 *                   before.
	 * @param row The row of the cell in which the edit flow has occured.
	 * @param column The column of the cell in which the edit flow has
	 *               occured.
	 * 
	 * @return The component that has got valid for the table when the
	 *         editing flow starts working.
	 */
	public final java.awt.Component getTableCellEditorComponent(
		javax.swing.JTable table,
		Object value,
		boolean isSelected,
		int row,
		int column) {
		// The editor component is the JTextField given to the constructor, so this cast holds.
		javax.swing.JTextField edited =
			(javax.swing
				.JTextField)super.getTableCellEditorComponent(table, value, isSelected, row, column);
		
                // Uses the same matte border as a selected cell in FileTableCellRenderer.
                edited.setBorder(javax.swing.BorderFactory.createMatteBorder(
                        1, 1, 1, 1, SkinManager.CELL_BORDER_COLOR));
		return edited;
	}
}
