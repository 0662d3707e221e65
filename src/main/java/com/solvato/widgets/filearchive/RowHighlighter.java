/*
 * Paints each cell's background by its row. Unselected cells on rows 0, 2, 4… take the skin's even
 * colour and those on rows 1, 3, 5… the odd one. Selected cells take the table's selection
 * background.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;

import com.solvato.main.view.SkinManager;

/** Stripes the archive table's unselected rows in the skin's even and odd row colours. */
final class RowHighlighter extends AbstractHighlighter
{
    private final JXTable table;

    RowHighlighter(JXTable table)
    {
        this.table = table;
    }

    @Override
    protected Component doHighlight(Component renderer, ComponentAdapter adapter)
    {
        // A selected cell has its background set as well, so a stripe colour can't stay on it.
        if (!adapter.isSelected())
            renderer.setBackground(adapter.row % 2 == 0 ? SkinManager.evenRowColor : SkinManager.oddRowColor);
        else
            renderer.setBackground(table.getSelectionBackground());
        return renderer;
    }
}
