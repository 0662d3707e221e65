/*
 * Checks the library table and its search tools through the running program: column display,
 * sorting, hiding, inline editing with an idle timeout, drag-and-drop moves, the search dialog's
 * results group, the search bar's filter and highlight modes, and the context-menu key.
 * groupWith() puts generated files into a new group, selects it and waits for its rows. The other
 * helpers send mouse, key and drag events straight to components on the event thread. In these
 * tests column 3 holds the artist and column 4 the title, both parsed from file names of the form
 * "artist - title".
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.junit.Test;

import com.solvato.main.view.Gui;

import solvato.MenuManager;
import solvato.TestAudio;
import solvato.ToolSwitchPopupMenu;

/** Jobs 4 and 5: a group's tracks in the table, and searching them. */
public class LibraryTracksTest
{
    static ArchiveGroup groupWith(String title, String... files) throws Exception
    {
        FileArchivePanel panel = FileArchivePanel.getInstance();
        ArchiveGroup group = new ArchiveGroup(title);
        for (String f : files)
            FileArchiveDatabase.getInstance().addTrack(group, new ArchiveTrack(TestAudio.wav(f)));
        // The tracks are in the group before it is selected, so the table shows them all when it
        // first fills.
        Gui.onEdt(() -> panel.addGroupAndSelect(null, group, true));
        // Polling for one row per file makes each following row index valid.
        Gui.waitFor(() -> panel.getTable().getRowCount() == files.length, "tracks of " + title);
        return group;
    }

    @Test
    public void groupTracksShowSortHideAndEditInlineUntilTheTimeout() throws Exception
    {
        Gui.grantedStart();
        FileArchivePanel panel = FileArchivePanel.getInstance();
        ArchiveTableView table = panel.getTable();
        ArchiveGroup group = groupWith("Set", "Bee - Two", "Ant - One");
        // Rows keep the order the tracks were added: "Bee - Two" first, then "Ant - One".
        assertEquals("Bee", table.getValueAt(0, 3));
        assertEquals("One", table.getValueAt(1, 4));

        // a shift-click below the last row keeps the selection
        Gui.onEdt(() -> {
            table.setRowSelectionInterval(1, 1);
            // A shift-press near the table's bottom edge, with row 1 selected, must not change the
            // selection.
            shiftPress(table, table.getHeight() - 2);
        });
        assertArrayEquals(new int[] {1}, table.getSelectedRows());

        // a click on a header sorts by that column, one on "#" goes back to the group's order
        clickHeader(table, 3);
        // Sorting by artist puts Ant before Bee; the "#" header then restores the group's order,
        // Bee first.
        assertEquals("Ant", table.getValueAt(0, 3));
        clickHeader(table, 1);
        assertEquals("Bee", table.getValueAt(0, 3));
        // The column control opens the list of columns, and clickAnywhere presses its "Album"
        // entry wherever that list is shown.
        Gui.onEdt(() -> ((javax.swing.AbstractButton) table.getColumnControl()).doClick());
        clickAnywhere("Album");
        // Model column 6 is the album column; hiding it is checked by model index because hiding
        // shifts the view indexes.
        Gui.waitFor(() -> !table.getColumnByModelIndex(6).isVisible(), "album hidden");

        // inline edit: the text is stored; the idle timer ends an edit left alone
        TimedCellEditor editor = (TimedCellEditor) table.getDefaultEditor(Object.class);
        Gui.onEdt(() -> {
            // The view index of the title column is used because columns may have moved or been
            // hidden.
            assertTrue(table.editCellAt(0, table.convertColumnIndexToView(4)));
            ((JTextField) editor.getComponent()).setText("Three");
            // Gaining focus starts the editor's idle timer, with a first delay of 15000 ms.
            editor.getComponent().dispatchEvent(new java.awt.event.FocusEvent(editor.getComponent(), java.awt.event.FocusEvent.FOCUS_GAINED));
        });
        assertTrue(editor.idleTimer.isRunning());
        assertEquals(15000, editor.idleTimer.getInitialDelay());
        // Firing the timer's listener directly stands in for the timeout. It ends the edit and
        // stores "Three" as the first track's title in the database.
        Gui.onEdt(() -> editor.idleTimer.getActionListeners()[0].actionPerformed(null));
        assertFalse(table.isEditing());
        assertEquals("Three", FileArchiveDatabase.getInstance().getItems(group, false).get(0).getTitle());
        // Column 1 shows the index, which the model refuses to edit.
        assertFalse("index is no text to edit", table.getModel().isCellEditable(0, 1));

        // a drag of the table's own tracks is accepted on entering it
        java.awt.dnd.DropTarget target = ((javax.swing.JComponent) table.getParent().getParent()).getDropTarget();
        // A one-element array lets the anonymous event record inside the lambda that acceptDrag
        // was called.
        boolean[] accepted = {false};
        Gui.onEdt(() -> target.dragEnter(new java.awt.dnd.DropTargetDragEvent(target.getDropTargetContext(),
            new java.awt.Point(5, 5), java.awt.dnd.DnDConstants.ACTION_MOVE, java.awt.dnd.DnDConstants.ACTION_MOVE)
        {
            // The event claims only the library's own track flavour, so acceptance shows that the
            // scroll pane's drop target takes drags of the table's own tracks.
            @Override
            public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor flavor)
            {
                return solvato.ArchiveFlavor.FLAVOR.equals(flavor);
            }

            @Override
            public void acceptDrag(int dragOperation)
            {
                accepted[0] = true;
            }
        }));
        assertTrue(accepted[0]);
        // a track dragged in the table onto the first row moves there, and the table is enabled again
        Gui.onEdt(() -> table.setEnabled(false));
        // The table is disabled first so that the drop can be seen to enable it again. Row 1 (Ant)
        // dropped on row 0 moves above Bee.
        drop(table, new solvato.ArchiveFlavor(new ArchiveTrack[] {table.getTrackAt(1)}));
        Gui.waitFor(() -> "Ant".equals(table.getValueAt(0, 3)) && "Bee".equals(table.getValueAt(1, 3)), "moved track");
        assertTrue(table.isEnabled());
        // a drag whose track can't be read moves nothing
        drop(table, new solvato.ArchiveFlavor(new ArchiveTrack[0]));
        // An empty track array leaves the order as it was.
        assertEquals("Ant", table.getValueAt(0, 3));
    }

    private static void drop(ArchiveTableView table, java.awt.datatransfer.Transferable drag) throws Exception
    {
        // The drop target sits on the table's grandparent, the scroll pane that holds it.
        java.awt.dnd.DropTarget target = ((javax.swing.JComponent) table.getParent().getParent()).getDropTarget();
        // onto the first row, in the scroll pane's coordinates (the drop target's)
        java.awt.Point at = SwingUtilities.convertPoint(table, 5, table.getRowHeight() / 2, target.getComponent());
        Gui.onEdt(() -> target.drop(new java.awt.dnd.DropTargetDropEvent(target.getDropTargetContext(),
            at, java.awt.dnd.DnDConstants.ACTION_MOVE, java.awt.dnd.DnDConstants.ACTION_MOVE)
        {
            @Override
            public java.awt.datatransfer.Transferable getTransferable()
            {
                return drag;
            }
        }));
    }

    private static void shiftPress(ArchiveTableView table, int y)
    {
        // A press with shift and button 1 held, at x 40 and the given y.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.SHIFT_DOWN_MASK | MouseEvent.BUTTON1_DOWN_MASK, 40, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void searchDialogFillsTheResultsGroupAndTheSearchBarFiltersAndHighlights() throws Exception
    {
        Gui.grantedStart();
        FileArchivePanel panel = FileArchivePanel.getInstance();
        FileArchiveTree tree = panel.getTree();
        groupWith("Mix", "Love Me - A", "My Love - B", "Glove - C");

        // The menu button and then its search item are clicked through invokeLater. The menu is
        // shown asynchronously, so its item is polled for.
        SwingUtilities.invokeLater(panel.menuButton::doClick);
        JMenuItem search = Gui.waitFor(() -> MenuManager.getInstance().getMenuItem(ToolSwitchPopupMenu.getInstance(panel), "search"), "menu");
        SwingUtilities.invokeLater(search::doClick);
        Dialog d = Gui.dialog("Search library");
        // "love" matches inside words too: all three tracks match, including "Glove".
        Gui.onEdt(() -> FileArchiveDialog.getInstance().queryField.setText("love"));
        Gui.click(d, "OK");
        // The results group is named after the query and is selected under "Search results".
        Gui.waitFor(() -> "love".equals(String.valueOf(tree.getSelectedItem())), "results group");
        assertEquals("Search results", tree.getSelectionPath().getParentPath().getLastPathComponent().toString());
        Gui.waitFor(() -> panel.getTable().getRowCount() == 3, "3 results");
        LibraryPanelTest.treeMenu(tree, "love", "clear_search");
        // Clearing the search removes the "love" node from the tree; a negative row means it is
        // gone.
        Gui.waitFor(() -> LibraryPanelTest.row(tree, "love") < 0, "results cleared");
        Gui.onEdt(() -> { });
        // Group "1", the parent of the results, has no children left in the database.
        assertFalse(FileArchiveDatabase.getInstance().getGroup("1").hasChildren());

        // filter and highlight (offered with feature 10: done here as the gated code does)
        Gui.onEdt(() -> tree.setSelectionRow(LibraryPanelTest.row(tree, "Mix")));
        Gui.waitFor(() -> panel.getTable().getRowCount() == 3, "group shown");
        ArchiveTableView table = panel.getTable();
        FileArchiveSearchPanel bar = LibraryPanelTest.find(panel, FileArchiveSearchPanel.class);
        Gui.onEdt(() -> {
            // The filter pipeline is installed by hand with the bar's own pattern filter.
            table.setFilters(new FilterPipeline(new Filter[] {bar.patternFilter}));
            bar.mode = 1;
            type(bar, "love");
            // In mode 1 the filter keeps "Love Me" and "My Love"; "Glove" has no word starting
            // with "love".
            assertEquals(2, table.getRowCount());
            // brackets are searched as typed
            type(bar, "love (");
            // The "(" is searched as a plain character: no row contains "love (", so no rows
            // remain and no pattern error occurs.
            assertEquals(0, table.getRowCount());
            bar.searchField.dispatchEvent(new KeyEvent(bar.searchField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
            // Escape in the search field clears the filter, and all three rows come back.
            assertEquals(3, table.getRowCount());
            bar.mode = 2;
            // Mode 2 with highlighting marks matches; "glove (" and then "glove" are typed, and
            // the restart timer is running afterwards.
            bar.setHighlighting(true);
            type(bar, "glove (");
            type(bar, "glove");
            assertTrue(bar.restartTimer.isRunning());
        });
        Gui.onEdt(() -> {
            // Checked in a later event-thread task. Only row 2, the track "Glove - C", is drawn in
            // the highlighter's colour.
            assertEquals(java.util.List.of(false, false, true), java.util.List.of(highlighted(bar, 0), highlighted(bar, 1), highlighted(bar, 2)));
        });
    }

    private static void clickHeader(ArchiveTableView table, int column) throws Exception
    {
        Gui.onEdt(() -> {
            Rectangle r = table.getTableHeader().getHeaderRect(column);
            table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    private static void type(FileArchiveSearchPanel bar, String text)
    {
        // The text is set directly; the key release that follows only makes the bar react to it,
        // so the key it names does not matter.
        bar.searchField.setText(text);
        bar.searchField.dispatchEvent(new KeyEvent(bar.searchField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'e'));
    }

    private static boolean highlighted(FileArchiveSearchPanel bar, int row)
    {
        ArchiveTableView t = bar.archive.getTable();
        // A row counts as highlighted when its rendered artist cell takes the match highlighter's
        // foreground colour.
        return bar.matchHighlighter.getForeground().equals(t.prepareRenderer(t.getCellRenderer(row, 3), row, 3).getForeground());
    }

    /** Clicks the button with the text in whichever window shows it. */
    static void clickAnywhere(String text)
    {
        // Each poll scans all windows for a showing one that has the button; the poll fails until
        // one appears.
        Gui.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && Gui.button(w, text) != null)
                {
                    // The click is queued, not run inside the poll, so an action that opens a
                    // modal window cannot block the wait.
                    SwingUtilities.invokeLater(Gui.button(w, text)::doClick);
                    return true;
                }
            return false;
        }, "button " + text);
    }

    @Test
    public void theContextMenuKeyShowsTheTableMenuAtTheSelectedCell() throws Exception
    {
        Gui.grantedStart();
        FileArchivePanel panel = FileArchivePanel.getInstance();
        ArchiveTableView table = panel.getTable();
        groupWith("Keys", "Cat - One", "Dog - Two");
        Gui.onEdt(() -> {
            table.changeSelection(1, 3, false, false);
            // The action bound to the context-menu key is looked up in the table's input and
            // action maps and run as the key would run it.
            Object name = table.getInputMap().get(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0));
            table.getActionMap().get(name).actionPerformed(null);
        });
        FileArchivePopupMenu menu = FileArchivePopupMenu.getInstance(panel);
        assertTrue(menu.isShowing());
        Rectangle cell = table.getCellRect(1, 3, true);
        java.awt.Point at = table.getLocationOnScreen();
        at.translate(cell.x, cell.y);
        // The menu's top-left on screen equals the selected cell's top-left: the table's screen
        // location plus the cell's offset.
        assertEquals(at, menu.getLocationOnScreen());
        Gui.onEdt(() -> menu.setVisible(false));
    }
}
