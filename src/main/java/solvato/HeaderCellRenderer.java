/*
 * Wraps the header's original renderer: the delegate renders each cell first, then the cell is
 * recoloured with SkinManager's header colours and given the header's font.
 */
package solvato;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.solvato.main.view.SkinManager;

/** Header cell of the playlist: the look and feel's renderer in the skin's header colours and font. */
final class HeaderCellRenderer implements TableCellRenderer {

    private final PlayListTable table;
    private final TableCellRenderer delegate;

    HeaderCellRenderer(PlayListTable table, TableCellRenderer delegate) {
        this.table = table;
        this.delegate = delegate;
    }

    public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The delegate keeps producing the text and decoration; only colour and font are
        // overridden afterwards.
        Component c = delegate.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
        c.setBackground(SkinManager.headerBackground);
        c.setForeground(SkinManager.headerForeground);
        c.setFont(table.getTableHeader().getFont());
        // A non-opaque JComponent does not paint its background, so the header background colour
        // would not show without this.
        if (c instanceof JComponent) {
            ((JComponent) c).setOpaque(true);
        }
        return c;
    }
}
