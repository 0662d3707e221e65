/*
 * Paints each cell of its column with this one reused check box, so the tick and the background
 * are reset on every call from that cell's value and the row's selection state.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** Shows the playlist's "in the library" flag as a check box. */
public final class ArchiveCellRenderer extends JCheckBox implements TableCellRenderer {

    public ArchiveCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null or non-Boolean value shows as unchecked.
        setSelected(Boolean.TRUE.equals(value));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
