package solvato;

import java.awt.Component;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;

import com.solvato.main.view.SkinManager;

/** Marks the row of the track loaded in the deck in the skin's highlight colour (selected, the selection's colours). */
final class PlayingRowHighlighter extends AbstractHighlighter {

    private final PlayListTable table;

    PlayingRowHighlighter(PlayListTable table) {
        this.table = table;
    }

    @Override
    protected Component doHighlight(Component component, ComponentAdapter adapter) {
        int current = table.getCurrentRow();
        if (current >= 0 && !adapter.isSelected() && table.convertRowIndexToModel(adapter.row) == current) {
            component.setForeground(SkinManager.highlightForeground);
        }
        return component;
    }
}
