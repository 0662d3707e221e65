package com.bley.javax.swing;

import javax.swing.table.TableColumn;

/**
 * Table helpers.
 */
public final class JTable_HC
{
    private JTable_HC()
    {
    }

    /** Sets the minimum, maximum and preferred width of a column. */
    public static void setTableColumnWidth(TableColumn column, int min, int max, int preferred)
    {
        column.setMinWidth(min);
        column.setMaxWidth(max);
        column.setPreferredWidth(preferred);
    }
}
