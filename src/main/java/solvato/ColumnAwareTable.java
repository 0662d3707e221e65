/*
 * Extends a SwingX table with lookup of columns by model index, hidden ones included, and with row
 * navigation that wraps around at both ends. The navigation methods clear the selection and pass
 * the target row to selectRow, which selects it and requests focus. The model-index getters
 * convert view positions to model positions, and a row conversion that throws is reported as -1.
 */
package solvato;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

public class ColumnAwareTable extends JXTable {

    public ColumnAwareTable(TableModel model) {
        super(model);
    }

    public ColumnAwareTable() {
        super();
    }

    public final TableColumnExt getColumnByModelIndex(int modelColumn) {
        // getColumns(true) includes hidden columns, so a column is found by model index even when
        // it is not visible; null is returned when no column matches.
        for (TableColumn tableColumn : getColumns(true)) {
            if (tableColumn.getModelIndex() == modelColumn) {
                return (TableColumnExt) tableColumn;
            }
        }
        return null;
    }

    public final void selectLast() {
        int rowIndex = getRowCount() - 1;
        clearSelection();
        selectRow(rowIndex);
    }

    public final void selectNext() {
        int selectedRow = getSelectedRow();
        int next = selectedRow + 1;
        // Wraps forward: on the last of 5 rows, next is 5 and becomes 0; with no selection
        // getSelectedRow is -1, so next is 0.
        if (next >= getRowCount()) {
            next = 0;
        } else if (next < 0) {
            next = getRowCount() - 1;
        }
        clearSelection();
        selectRow(next);
    }

    public final void selectPrevious() {
        int selectedRow = getSelectedRow();
        int previous = selectedRow - 1;
        // With no selection, previous is -2, which falls into the lower branch and selects the
        // last row; from row 0 it also wraps to the last row.
        if (previous >= getRowCount()) {
            previous = 0;
        } else if (previous < 0) {
            previous = getRowCount() - 1;
        }
        clearSelection();
        selectRow(previous);
    }

    public void selectRow(int rowIndex) {
        if (rowIndex < getRowCount()) {
            // toggle true with extend false flips the row's selection state, and the callers clear
            // the selection first, so the row ends up selected.
            changeSelection(rowIndex, getSelectedColumn(), true, false);
            requestFocus(true);
        }
    }

    public final void deselectRow(int rowIndex, boolean toggle) {
        ListSelectionModel selectionModel = getSelectionModel();
        if (rowIndex < getRowCount()) {
            selectionModel.removeSelectionInterval(rowIndex, rowIndex);
            requestFocus(true);
        }
    }

    public final int getSelectedModelRow() {
        return convertRowIndexToModel(getSelectedRow());
    }

    public final int getSelectedModelColumn() {
        return convertColumnIndexToModel(getSelectedColumn());
    }

    @Override
    public int convertRowIndexToModel(int index) {
        try {
            return super.convertRowIndexToModel(index);
        } catch (Exception e) {
            // Any exception from the conversion yields -1, so getSelectedModelRow also gives -1
            // when no row is selected.
            return -1;
        }
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        return null;
    }
}
