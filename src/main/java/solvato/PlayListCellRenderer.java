/*
 * Draws playlist cells in the table's font with striped skin colours and shows the track's file
 * path as the tooltip.
 */
package solvato;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.solvato.main.view.SkinManager;

/** Draws a playlist cell in the skin's striped row colours; the tooltip names the track's file. */
final class PlayListCellRenderer extends DefaultTableCellRenderer {

    private final PlayListTable table;
    private final ItemList items;

    PlayListCellRenderer(PlayListTable table, ItemList items) {
        this.table = table;
        this.items = items;
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Focus is passed as false, so no focus border is drawn.
        super.getTableCellRendererComponent(t, value, isSelected, false, row, column);
        setFont(table.getFont());
        if (!isSelected) {
            // Stripes follow view rows: row 0 gets the even colour and row 1 the odd one, whatever
            // the sorting.
            setBackground(row % 2 == 0 ? SkinManager.evenRowColor : SkinManager.oddRowColor);
            setForeground(SkinManager.textColor);
        }
        // The view row is converted to a model row to find the track; no track means no tooltip.
        TrackInfo track = items.getTrack(table.convertRowIndexToModel(row));
        setToolTipText(track == null ? null : track.getPath());
        return this;
    }
}
