/*
 * Table model base whose subclasses supply cells from an ItemList, are refreshed as Observers
 * through update, and expose that list through getModelItem.
 */
package solvato;

import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public abstract class ItemTableModel
        extends AbstractTableModel
        implements Observer {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract Object getValueAt(int rowIndex, int columnIndex);

    public abstract void update(Observable itemList, Object o);

    public abstract ItemList getModelItem();
}
