/*
 * Builds a popup menu with one checkbox per column that table.getColumns(true) returns, checked
 * when that column is visible. Selecting a checkbox shows or hides its column and then calls
 * table.saveHiddenColumns.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.table.TableColumnExt;

/** Right click on the playlist header: a menu to show or hide columns; the choice is stored per deck. */
final class HeaderMouseListener extends MouseAdapter {

    private final PlayListTable table;

    HeaderMouseListener(PlayListTable table) {
        this.table = table;
    }

    /**
     * The popup trigger comes with the press on some platforms and with the release on others, so
     * both events go to showMenu.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        showMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showMenu(e);
    }

    private void showMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        for (TableColumn column : table.getColumns(true)) {
            // The cast requires every column the table returns to be a TableColumnExt.
            final TableColumnExt ext = (TableColumnExt) column;
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(ext.getHeaderValue()), ext.isVisible());
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    ext.setVisible(item.isSelected());
                    // Saved after each single toggle, so every change is stored at once.
                    table.saveHiddenColumns();
                }
            });
            menu.add(item);
        }
        // The menu opens at the click point on the header.
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
