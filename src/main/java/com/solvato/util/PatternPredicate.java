package com.solvato.util;

import java.awt.Component;
import java.util.regex.Pattern;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Highlights the cells of the rows whose value in the test column (model index; negative: any
 * column) matches the pattern. Unlike SwingX's own, the pattern can be replaced.
 */
public class PatternPredicate implements HighlightPredicate
{
    private Pattern pattern;
    private final int testColumn;
    private final JXTable table;

    public PatternPredicate(Pattern pattern, int testColumn, JXTable table)
    {
        this.pattern = pattern;
        this.testColumn = testColumn;
        this.table = table;
    }

    public void setPattern(Pattern pattern)
    {
        this.pattern = pattern;
        table.repaint();
    }

    public boolean isHighlighted(Component renderer, ComponentAdapter adapter)
    {
        if (pattern == null || adapter.row < 0 || adapter.row >= table.getRowCount())
            return false;
        int row = table.convertRowIndexToModel(adapter.row);
        for (int c = testColumn < 0 ? 0 : testColumn; c < (testColumn < 0 ? table.getModel().getColumnCount() : testColumn + 1); c++)
        {
            Object v = table.getModel().getValueAt(row, c);
            if (v != null && pattern.matcher(v.toString()).find())
                return true;
        }
        return false;
    }
}
