package solvato;

import javax.swing.table.DefaultTableCellRenderer;

/** Base of the library's table cell renderers: a label renderer, opaque, without own focus border. */
public class BaseTableCellRenderer extends DefaultTableCellRenderer
{
    public BaseTableCellRenderer()
    {
        setOpaque(true);
    }
}
