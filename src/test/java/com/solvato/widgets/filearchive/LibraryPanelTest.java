package com.solvato.widgets.filearchive;

import static org.junit.Assert.*;

import org.junit.Test;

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
            T t = type.isInstance(c) ? type.cast(c) : c instanceof java.awt.Container ? find((java.awt.Container) c, type) : null;
            if (t != null)
                return t;
        }
        return null;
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
            assertEquals(222, ((javax.swing.JSplitPane) panel.getComponent(0)).getDividerLocation());
            assertEquals("Imported", tree.getPathForRow(1).getLastPathComponent().toString());
            assertTrue(tree.isExpanded(1));
            assertEquals("Sub", tree.getPathForRow(2).getLastPathComponent().toString());
            assertFalse(panel.getTable().getColumnByModelIndex(5).isVisible());
            assertTrue(panel.getTable().getColumnByModelIndex(6).isVisible());
            // this session: the divider moves, "Imported" closes, column 6 is hidden as well
            ((javax.swing.JSplitPane) panel.getComponent(0)).setDividerLocation(250);
            tree.collapseRow(1);
            tree.expandRow(2);
            panel.getTable().getColumnByModelIndex(6).setVisible(false);
        });
        Gui.onEdt(() -> frame.quit(true));
        Gui.waitFor(() -> Gui.exitStatus, "exit");
        assertEquals(250, prefs.fa_getDividerLocation());
        assertEquals("0,2,", prefs.getFileArchiveTreeState());
        assertArrayEquals(new byte[] {5, 6}, prefs.getFileArchiveHiddenTableColumns());
    }
}
