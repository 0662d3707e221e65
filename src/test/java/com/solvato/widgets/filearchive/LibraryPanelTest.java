/*
 * Checks that the library panel shows its tree, table and search bar, and that it restores and
 * saves its divider location, expanded tree rows and hidden table columns. Static helpers used by
 * other library tests find a component by type, find a tree row by title, open a tree context-menu
 * item, answer a text dialog and read a group's FA_GROUP row. The test seeds the preferences,
 * starts the window and checks they were applied, then changes the state, quits and checks what
 * was saved. Last, it empties the database's group cache and builds a new tree to check the
 * expanded rows come back.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import solvato.DatabaseManager;
import solvato.LibraryManager;
import solvato.MenuManager;
import solvato.PlaylistGroup;
import solvato.TestAudio;

import com.solvato.main.view.Gui;
import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

/** The library panel's jobs, through the panel the main window shows. */
public class LibraryPanelTest
{
    static <T> T find(java.awt.Container root, Class<T> type)
    {
        for (java.awt.Component c : root.getComponents())
        {
            // Depth-first search: a component of the type is returned before its children are
            // searched, and null comes back when none matches.
            T t = type.isInstance(c) ? type.cast(c) : c instanceof java.awt.Container ? find((java.awt.Container) c, type) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    static int row(FileArchiveTree tree, String title)
    {
        // Only visible rows are scanned, so a group under a collapsed node gives -1.
        for (int i = 0; i < tree.getRowCount(); i++)
            if (tree.getPathForRow(i).getLastPathComponent().toString().equals(title))
                return i;
        return -1;
    }

    /** Right-clicks the group in the tree; @return the popup's item, after clicking it if enabled */
    static JMenuItem treeMenu(FileArchiveTree tree, String group, String item) throws Exception
    {
        Gui.onEdt(() -> {
            Rectangle r = tree.getRowBounds(row(tree, group));
            // A right-button press inside the row opens the context menu for that group.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
        });
        FileArchiveContextMenu menu = FileArchiveContextMenu.getInstance(null);
        JMenuItem mi = MenuManager.getInstance().getMenuItem(menu, item);
        Gui.onEdt(() -> menu.setVisible(false));
        if (mi.isEnabled())
            SwingUtilities.invokeLater(mi::doClick);
        return mi;
    }

    static void answer(String title, String text) throws Exception
    {
        Dialog d = Gui.dialog(title);
        // The first text field found in the dialog receives the text.
        Gui.onEdt(() -> find(d, JTextField.class).setText(text));
        Gui.click(d, "OK");
        Gui.waitFor(() -> !d.isShowing(), "closed " + title);
    }

    /** @return title, parent and colour of the group as the database holds them, null if gone */
    static String stored(ArchiveGroup g) throws Exception
    {
        try (PreparedStatement ps = DatabaseManager.getInstance().getConnection().prepareStatement("SELECT title, parent_id, color FROM FA_GROUP WHERE id=?"))
        {
            ps.setString(1, g.getId());
            ResultSet rs = ps.executeQuery();
            // The colour is read with getObject so a NULL column turns into "null" in the result,
            // as in "Crates|3|null".
            return rs.next() ? rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getObject(3) : null;
        }
    }

    @Test
    public void panelShowsTreeTableAndSearchBarAndKeepsItsState() throws Exception
    {
        Gui.catchExit();
        SystemPreferences prefs = SystemPreferences.getInstance();
        prefs.getCurrentFileArchiveDirectory().mkdirs();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        db.addGroup(db.getDefaultGroup(), new ArchiveGroup("Sub"));
        // what the last session left: divider, expanded rows (root and "Imported"), hidden column 5
        prefs.fa_setDividerLocation(222);
        prefs.setFileArchiveTreeState("0,1,");
        prefs.setFileArchivHiddenTableColumns(new byte[] {5});

        MainFrame frame = Gui.grantedStart();
        FileArchivePanel panel = FileArchivePanel.getInstance();
        Gui.waitFor(panel::isShowing, "library panel shown");
        assertTrue(find(panel, FileArchiveSearchPanel.class).isShowing());
        FileArchiveTree tree = panel.getTree();
        Gui.onEdt(() -> {
            // The split pane is the panel's first child.
            assertEquals(222, ((javax.swing.JSplitPane) panel.getComponent(0)).getDividerLocation());
            assertEquals("Imported", tree.getPathForRow(1).getLastPathComponent().toString());
            assertTrue(tree.isExpanded(1));
            // "Sub" appears at row 2 only because "Imported" at row 1 was restored expanded.
            assertEquals("Sub", tree.getPathForRow(2).getLastPathComponent().toString());
            assertFalse(panel.getTable().getColumnByModelIndex(5).isVisible());
            assertTrue(panel.getTable().getColumnByModelIndex(6).isVisible());
            // this session: the divider moves, "Imported" closes, column 6 is hidden as well
            ((javax.swing.JSplitPane) panel.getComponent(0)).setDividerLocation(250);
            tree.collapseRow(1);
            tree.expandRow(2);
            panel.getTable().getColumnByModelIndex(6).setVisible(false);
            // "Crates" and "Sets" added (each last below the root), "Crates" moved onto the root (last again), expanded
            panel.addGroupAndSelect(null, new ArchiveGroup("Crates"), false);
            panel.addGroupAndSelect(null, new ArchiveGroup("Sets"), false);
            tree.setSelectionRow(row(tree, "Crates"));
            panel.moveNode((DefaultMutableTreeNode) tree.getLastSelectedPathComponent(), (DefaultMutableTreeNode) tree.getModel().getRoot());
            tree.expandRow(5);
            assertEquals("Crates", tree.getPathForRow(5).getLastPathComponent().toString());
        });
        // Quits on the event thread; the checks that follow read what the quit saved.
        Gui.onEdt(() -> frame.quit(true));
        Gui.waitFor(() -> Gui.exitStatus, "exit");
        assertEquals(250, prefs.fa_getDividerLocation());
        // Rows 0, 2 and 5 were expanded at quit, and "Imported" at row 1 no longer appears.
        assertEquals("0,2,5,", prefs.getFileArchiveTreeState());
        // Column 6 joins column 5 among the hidden columns.
        assertArrayEquals(new byte[] {5, 6}, prefs.getFileArchiveHiddenTableColumns());

        // the next start reads the groups from the database: the same rows are expanded
        java.lang.reflect.Field groups = FileArchiveDatabase.class.getDeclaredField("groups");
        groups.setAccessible(true);
        ((java.util.Map<?, ?>) groups.get(db)).clear();
        Gui.onEdt(() -> {
            FileArchiveTree next = new FileArchiveTree(panel);
            // Expands rows from the saved "0,2,5,", so rows 2 and 5 must come out expanded, with
            // "Crates" again at 5.
            next.restoreTreeState();
            assertEquals("Sets", next.getPathForRow(4).getLastPathComponent().toString());
            assertEquals("Crates", next.getPathForRow(5).getLastPathComponent().toString());
            assertTrue(next.isExpanded(2) && next.isExpanded(5));
        });
    }
}
