/*
 * Shows the keymap model in a sortable single-selection table. Selected view indices are converted
 * to model indices, so edits reach the right action even when the view is sorted.
 */
package solvato;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The table of the keymap card.
 */
final class KeymapTable extends JTable
{
    KeymapTable()
    {
        super(new KeymapTableModel());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoCreateRowSorter(true);
    }

    KeymapTableModel getKeymapModel()
    {
        return (KeymapTableModel) getModel();
    }

    /** @return the model row of the selection, -1 for none */
    int getSelectedModelRow()
    {
        int row = getSelectedRow();
        // When the view is sorted, view row 0 can be any model row, so the model index is the one
        // to pass to the model's setValueAt.
        return row < 0 ? -1 : convertRowIndexToModel(row);
    }

    int getSelectedModelColumn()
    {
        int column = getSelectedColumn();
        return column < 0 ? -1 : convertColumnIndexToModel(column);
    }

    void refresh()
    {
        revalidate();
        repaint();
    }
}
