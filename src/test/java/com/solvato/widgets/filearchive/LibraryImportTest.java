/*
 * Tests importing into the library through the panel's popup menus, the file chooser and a
 * simulated desktop drop, and syncing a group with the disk. Static helpers here start the window,
 * build and select a group, open menu items and drive the file chooser; select and rows are also
 * used by other library tests. Each check waits for the table's row count first, then reads the
 * group's items from the database.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.solvato.main.view.Gui;

import solvato.MenuManager;
import solvato.TestAudio;

/** Job 3: files and folders imported into the library, with progress; files dropped from the desktop. */
public class LibraryImportTest
{
    static FileArchivePanel panel() throws Exception
    {
        // Starts the main window with the licence granted and returns the panel it shows.
        Gui.grantedStart();
        return FileArchivePanel.getInstance();
    }

    /** Selects the group in the tree (which shows its tracks). */
    static void select(FileArchivePanel p, ArchiveGroup g) throws Exception
    {
        Gui.onEdt(() -> {
            DefaultMutableTreeNode node = p.findNode((DefaultMutableTreeNode) p.getTree().getModel().getRoot(), g);
            p.getTree().setSelectionPath(new TreePath(node.getPath()));
        });
    }

    /** A new group below the root holding the files, selected (its tracks shown). */
    static ArchiveGroup group(FileArchivePanel p, String title, File... files) throws Exception
    {
        // The tracks go into the database before the group enters the tree, so they show once the
        // group is selected.
        ArchiveGroup g = new ArchiveGroup(title);
        for (File f : files)
            FileArchiveDatabase.getInstance().addTrack(g, new ArchiveTrack(f));
        Gui.onEdt(() -> {
            p.getTree().clearSelection();
            p.addGroupAndSelect(null, g, true);
        });
        // Waits until the table lists one row per file; with no files this is an empty table.
        rows(p, files.length);
        return g;
    }

    /** Clicks the menu item later (it may open a modal dialog). */
    static void click(JPopupMenu menu, String item)
    {
        SwingUtilities.invokeLater(() -> MenuManager.getInstance().getMenuItem(menu, item).doClick());
    }

    static int rows(FileArchivePanel p, int expected)
    {
        // Returns expected once the table shows that many rows; if waitFor yields false, the
        // result is -1.
        return Gui.waitFor(() -> p.getTable().getRowCount() == expected, expected + " rows") ? expected : -1;
    }

    static JFileChooser chooser()
    {
        // Looks at component 0 of each showing JDialog's content pane, where a file chooser dialog
        // holds the chooser.
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w.isShowing() && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
                return (JFileChooser) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
        return null;
    }

    /** Chooses the files in the file chooser that shows. */
    static JFileChooser choose(File... files) throws Exception
    {
        JFileChooser chooser = Gui.waitFor(() -> chooser(), "file chooser");
        // the chooser lists a folder in the background, and its list then resets the chosen files
        Gui.onEdt(() -> chooser.setCurrentDirectory(files[0].getParentFile()));
        // The one-second pause lets that background listing finish, so the files set next are not
        // reset by it.
        Thread.sleep(1000);
        Gui.onEdt(() -> {
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
        return chooser;
    }

    @Test
    public void filesAreAddedToTheSelectedGroupWithProgress() throws Exception
    {
        FileArchivePanel p = panel();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        File a = TestAudio.wav("Alpha - One");
        File b = TestAudio.wav("Beta - Two");
        ArchiveGroup group = group(p, "Files");
        // add_files adds into the group selected just before.
        click(FileArchivePopupMenu.getInstance(p), "add_files");
        choose(a, b);
        rows(p, 2);
        assertEquals(Arrays.asList(new ArchiveTrack(a), new ArchiveTrack(b)), db.getItems(group, false));
        // The artist "Alpha" comes from the test file made as "Alpha - One".
        assertEquals("Alpha", p.getTable().getTrackAt(0).getArtist());
    }

    @Test
    public void aFolderGoesIntoTheSelectedGroupWhenAskedAndALongImportIsCancelled() throws Exception
    {
        FileArchivePanel p = panel();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        File a = TestAudio.wav("Gamma - Three");
        File dir = new File(a.getParentFile(), "dir");
        // The folder gets x.wav, sub/y.wav and a text file. Only the two WAV files must be
        // imported, which shows that subfolders are searched and other files are skipped.
        new File(dir, "sub").mkdirs();
        java.nio.file.Files.copy(a.toPath(), new File(dir, "x.wav").toPath());
        java.nio.file.Files.copy(a.toPath(), new File(dir, "sub/y.wav").toPath());
        java.nio.file.Files.write(new File(dir, "notes.txt").toPath(), new byte[] {1});
        ArchiveGroup group = group(p, "Mine");
        click(FileArchivePopupMenu.getInstance(p), "add_dir");
        JFileChooser chooser = Gui.waitFor(() -> chooser(), "chooser");
        // Ticks the chooser's add-to-group checkbox, found by the text MenuManager gives for that
        // dialog entry, so the folder goes into the selected group.
        Gui.onEdt(() -> Gui.button(chooser, MenuManager.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='add_files']/jcheckbox[@id='add_to_group']")).doClick());
        choose(dir);
        rows(p, 2);
        assertEquals(2, db.getItems(group, false).size());
        // The selection stays on the group after the import.
        assertEquals(group, p.getSelectedGroup());

        // a long import stops at cancel; what was added up to then shows
        List<File> many = new ArrayList<File>();
        // 400 copies make the import run long enough for the progress dialog to be cancelled while
        // it is still working.
        for (int i = 0; i < 400; i++)
        {
            many.add(new File(dir, "m" + i + ".wav"));
            java.nio.file.Files.copy(a.toPath(), many.get(i).toPath());
        }
        click(FileArchivePopupMenu.getInstance(p), "add_files");
        choose(many.toArray(new File[0]));
        Gui.click(Gui.dialog("Progress..."), "Cancel");
        // The pause lets the import stop and the table settle before counting.
        Thread.sleep(1000);
        // Subtracting the two earlier tracks leaves those of the long import. A count above 0 and
        // below 400 shows the import ran and stopped early.
        int added = db.getItems(group, false).size() - 2;
        assertTrue(added > 0 && added < 400);
        rows(p, added + 2);
    }

    @Test
    public void filesAndFoldersDroppedFromTheDesktopAreAdded() throws Exception
    {
        FileArchivePanel p = panel();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        File a = TestAudio.wav("Delta - Four");
        File dir = new File(a.getParentFile(), "drop");
        dir.mkdirs();
        java.nio.file.Files.copy(a.toPath(), new File(dir, "z.wav").toPath());
        ArchiveGroup group = group(p, "Dropped");
        // The drop target sits on the table's enclosing scroll pane, not on the table itself.
        DropTarget target = ((javax.swing.JComponent) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, p.getTable())).getDropTarget();
        // A one-element array lets the anonymous event hand dropComplete's result back to the
        // test.
        boolean[] complete = new boolean[1];
        // Offers only the Java file-list flavour, holding a file and a folder, which is how a
        // desktop drop of files arrives.
        Transferable files = new Transferable()
        {
            public DataFlavor[] getTransferDataFlavors()
            {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor f)
            {
                return DataFlavor.javaFileListFlavor.equals(f);
            }

            public Object getTransferData(DataFlavor f)
            {
                return Arrays.asList(a, dir);
            }
        };
        // drop is called directly on the event thread with a subclassed event, so no real drag is
        // needed. The overrides supply the files and capture the completion flag.
        Gui.onEdt(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE)
        {
            @Override
            public Transferable getTransferable()
            {
                return files;
            }

            @Override
            public void dropComplete(boolean success)
            {
                complete[0] = success;
            }
        }));
        // Two rows: the dropped file and the z.wav found in the dropped folder.
        rows(p, 2);
        assertEquals(2, db.getItems(group, false).size());
        assertTrue(complete[0]);
    }

    @Test
    public void aGroupSyncedWithTheDiskLosesTheTracksWhoseFilesAreGone() throws Exception
    {
        FileArchivePanel p = panel();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        File kept = TestAudio.wav("Kept");
        File gone = TestAudio.wav("Gone");
        ArchiveGroup group = group(p, "Folder", kept, gone);
        gone.delete();
        // sync_group in the selected group's context menu compares the group's tracks with the
        // disk.
        click(FileArchiveContextMenu.getInstance(p), "sync_group");
        rows(p, 1);
        assertEquals(group, p.getSelectedGroup());
        assertEquals(Arrays.asList(new ArchiveTrack(kept)), db.getItems(group, false));
        // The missing track leaves the whole database, not only the group.
        assertTrue(!db.contains(new ArchiveTrack(gone)));
    }
}
