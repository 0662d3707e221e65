/*
 * Wraps another header renderer and, when the cell it returns is a JLabel, sets the look and
 * feel's ascending or descending sort icon on the column matching the model's sortColumn, clearing
 * the icon on every other column.
 */
package solvato;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/** Header renderer of the CD track table: the delegate's cell with an arrow on the sort column. */
final class SortHeaderRenderer implements TableCellRenderer {

    private final PlaylistTableModel model;
    final TableCellRenderer delegate;

    SortHeaderRenderer(PlaylistTableModel model, TableCellRenderer delegate) {
        this.model = model;
        this.delegate = delegate;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focus, int row, int column) {
        Component c = delegate.getTableCellRendererComponent(table, value, selected, focus, row, column);
        if (c instanceof JLabel) {
            // The view index is converted to the model index, so the arrow stays on the sorted
            // column after columns are dragged.
            boolean sorted = table.convertColumnIndexToModel(column) == model.sortColumn;
            ((JLabel) c).setIcon(sorted ? UIManager.getIcon(model.ascending
                    ? "Table.ascendingSortIcon" : "Table.descendingSortIcon") : null);
        }
        return c;
    }
}
