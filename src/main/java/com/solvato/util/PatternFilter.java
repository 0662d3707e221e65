package com.solvato.util;

import org.jdesktop.swingx.JXTable;

/**
 * The library table's filter: keeps the rows in which a cell of any column matches the pattern;
 * switched off, it keeps every row.
 */
public class PatternFilter extends org.jdesktop.swingx.decorator.PatternFilter
{
    private final JXTable table;
    private boolean enabled = true;

    public PatternFilter(JXTable table)
    {
        this.table = table;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        refresh();
    }

    @Override
    public boolean test(int row)
    {
        if (!enabled || pattern == null)
            return true;
        for (int c = 0; c < table.getModel().getColumnCount(); c++)
        {
            String s = getInputString(row, c);
            if (s != null && pattern.matcher(s).find())
                return true;
        }
        return false;
    }
}
