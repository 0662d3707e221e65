/*
 * Runs the deck playlist jobs end to end through the left deck's table and its popup menu: rows
 * filled from tags, loading by Enter or double-click, shift-click selection, adding files and
 * folders with M3U lists expanded, removing and deleting to the trash, saving and reloading M3U,
 * spreading across both decks, shuffling, and deleting without the trash. The helpers fill the
 * list, fire key bindings and mouse events, pick popup items, and work the file chooser and the
 * "Delete file" dialogs. Actions that may open a modal dialog are queued with invokeLater so the
 * test thread stays free to answer it. waitRows polls the table's row order.
 */
package solvato;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.widgets.filearchive.ArchiveGroup;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchivePopupMenu;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

/** The deck playlist jobs, through the left deck's playlist table and its popup menu. */
public class PlaylistTest
{
    private static PlayListTable list(SoundPlayerPanel deck)
    {
        return deck.getFileNavigator().getNavigator();
    }

    private static SoundPlayerPanel left() throws Exception
    {
        Gui.grantedStart();
        return DeckManager.getInstance().getLeftPlayer();
    }

    /** Fills the table's list with the files, in order. */
    private static void fill(PlayListTable list, File... files) throws Exception
    {
        Gui.onEdt(() -> {
            // The list is emptied first so every fill starts from no rows.
            list.getPlayList().getItemList().removeAll();
            for (File f : files)
                list.addFile(f, false);
        });
    }

    /** Presses the key bound in the table, as the focused table does (later, as a modal dialog may follow). */
    private static void key(PlayListTable list, int code, int modifiers)
    {
        // The action bound to the keystroke in the ancestor-of-focused map is called directly with
        // a null event, so the table needs no focus.
        Object name = list.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(code, modifiers));
        // invokeLater, not a blocking call: a modal dialog opened by the action would otherwise
        // block the test thread that must answer it.
        javax.swing.SwingUtilities.invokeLater(() -> list.getActionMap().get(name).actionPerformed(null));
    }

    private static Dialog answer(String button) throws Exception
    {
        // Waits for the "Delete file" dialog, clicks the button and waits until it closes, so that
        // successive calls meet successive dialogs.
        Dialog ask = Gui.dialog("Delete file");
        Gui.click(ask, button);
        Gui.waitFor(() -> !ask.isShowing(), "answer");
        return ask;
    }

    private static void mouse(PlayListTable list, int row, int id, int clicks, boolean popup) throws Exception
    {
        // Events land 2 pixels inside the row's column 2 cell; a popup event uses button 3 with
        // the popup-trigger flag set, and anything else uses button 1.
        Rectangle r = list.getCellRect(row, 2, true);
        Gui.onEdt(() -> list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(),
            popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, clicks, popup,
            popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
    }

    /** Right-clicks the row and picks the popup item (later, as a modal dialog may follow). */
    static void popup(PlayListTable list, int row, String item) throws Exception
    {
        mouse(list, row, MouseEvent.MOUSE_PRESSED, 1, true);
        PlaylistPopupMenu menu = list.getMouseHandler().getPopupMenu();
        // The menu must be open right after the press, which shows the press alone triggers it.
        assertTrue(menu.isShowing());
        javax.swing.SwingUtilities.invokeLater(() -> MenuManager.getInstance().getMenuItem(menu, item).doClick());
    }


    /** Picks the files in the file chooser the program shows, and approves. */
    static void choose(File... files) throws Exception
    {
        // Searches every showing JDialog for a JFileChooser nested at any depth.
        JFileChooser fc = Gui.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && find((JDialog) w) != null)
                    return find((JDialog) w);
            return null;
        }, "file chooser");
        // as a user: all files shown (the audio filter leaves out .m3u lists), in the files' folder,
        // read in the background before the selection is made
        Gui.onEdt(() -> {
            fc.setFileFilter(fc.getAcceptAllFileFilter());
            fc.setCurrentDirectory(files[0].getParentFile());
        });
        // Gives the chooser time to read the new folder before the selection is set.
        Thread.sleep(500);
        Gui.onEdt(() -> {
            fc.setSelectedFiles(files);
            fc.approveSelection();
        });
    }

    private static JFileChooser find(Container c)
    {
        // Depth-first: each child is either the chooser itself or searched in turn.
        for (Component child : c.getComponents())
        {
            JFileChooser fc = child instanceof JFileChooser ? (JFileChooser) child
                : child instanceof Container ? find((Container) child) : null;
            if (fc != null)
                return fc;
        }
        return null;
    }

    private static List<String> names(PlayListTable list)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getRowCount(); i++)
            names.add(list.getTrackInfo(list.convertRowIndexToModel(i)).getFileName());
        return names;
    }

    private static void waitRows(PlayListTable list, String... names)
    {
        try
        {
            // If the wait gives up, assertEquals reports the expected and the actual row lists.
            Gui.waitFor(() -> names(list).equals(Arrays.asList(names)), "rows");
        }
        catch (AssertionError e)
        {
            assertEquals(Arrays.asList(names), names(list));
        }
    }

    @Test
    public void showsTracksAndLoadsOnEnterOrDoubleClick() throws Exception
    {
        SoundPlayerPanel deck = left();
        PlayListTable list = list(deck);
        File one = TestAudio.wav("Alpha - One"), two = TestAudio.wav("Beta - Two", 3);
        fill(list, one, two);
        assertEquals(2, list.getRowCount());
        // The file name "Beta - Two" yields artist "Beta" in column 1 and title "Two" in column 2.
        assertEquals("Two", list.getValueAt(1, 2));
        assertEquals("Beta", list.getValueAt(1, 1));

        Gui.onEdt(() -> list.changeSelection(1, 0, false, false));
        // Enter loads the selected row, and the deck stays stopped afterwards.
        key(list, KeyEvent.VK_ENTER, 0);
        Gui.waitFor(() -> deck.getCurrentFile() != null && deck.getCurrentFile().getFile().equals(two), "Enter loads row 1");
        assertFalse(deck.isActive());

        // With start-on-double-click enabled, a double-click both loads row 0 and starts the deck.
        com.solvato.preferences.SystemPreferences.getInstance().sp_setStartPlayerOnDoubleClick(true);
        mouse(list, 0, MouseEvent.MOUSE_PRESSED, 2, false);
        mouse(list, 0, MouseEvent.MOUSE_RELEASED, 2, false);
        Gui.waitFor(() -> deck.getCurrentFile().getFile().equals(one) && deck.isActive(), "double-click loads and starts row 0");
        // Stopping leaves the deck idle for the later tests.
        Gui.onEdt(() -> deck.stopAndRewind(true));
    }

    @Test
    public void shiftClickWithNoRowSelectedSelectsTheClickedRow() throws Exception
    {
        PlayListTable list = list(left());
        fill(list, TestAudio.wav("m0"), TestAudio.wav("m1"));
        Rectangle r = list.getCellRect(1, 2, true);
        // With nothing selected, shift-click must select only row 1 rather than a range.
        Gui.onEdt(list::clearSelection);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            Gui.onEdt(() -> list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1)));
        assertArrayEquals(new int[] {1}, list.getSelectedRows());
    }

    @Test
    public void tagsOfAStreamAreSavedWithItsPathKept() throws Exception
    {
        left();
        // The anonymous subclass makes the track report itself as a stream; saving its tags must
        // leave its path unchanged.
        ArchiveTrack stream = new ArchiveTrack(new File("http://radio.example/live"))
        {
            @Override
            public boolean isStream()
            {
                return true;
            }
        };
        String path = stream.getFilePath();
        java.util.concurrent.atomic.AtomicBoolean saved = new java.util.concurrent.atomic.AtomicBoolean();
        // saveTags runs on the event thread without blocking the test, which then waits for it to
        // report true.
        javax.swing.SwingUtilities.invokeLater(() -> saved.set(TagEditDialog.getInstance(new ArchiveTrack[] {stream}).saveTags()));
        Gui.waitFor(saved::get, "tags saved");
        assertEquals(path, stream.getFilePath());
    }

    @Test
    public void selectLastLeavesTheLastRowSelected() throws Exception
    {
        ColumnAwareTable table = new ColumnAwareTable(new javax.swing.table.DefaultTableModel(3, 1));
        Gui.onEdt(() -> {
            // Row 2 is already the last row, so selectLast must keep it selected.
            table.setRowSelectionInterval(2, 2);
            table.selectLast();
        });
        assertArrayEquals(new int[] {2}, table.getSelectedRows());
    }

    @Test
    public void addFilesAndFolderWithM3uListsExpanded() throws Exception
    {
        PlayListTable list = list(left());
        File a = TestAudio.wav("a"), b = TestAudio.wav("b"), dir = new File(a.getParentFile(), "dir");
        // Layout: a.wav, b.wav and top.m3u (listing b.wav) in one folder, with dir/c.wav,
        // dir/sub/d.wav and dir/sub/list.m3u listing ../../b.wav.
        new File(dir, "sub").mkdirs();
        File c = TestAudio.wav("dir/c"), d = TestAudio.wav("dir/sub/d"), m3u = new File(dir, "sub/list.m3u");
        Files.write(m3u.toPath(), Arrays.asList("#EXTM3U", "../../b.wav"));
        File top = new File(a.getParentFile(), "top.m3u");
        Files.write(top.toPath(), Arrays.asList("#EXTM3U", "b.wav"));
        fill(list, a);
        popup(list, 0, "pl_add_files");
        // Choosing b and top.m3u appends b and then the list's b, giving a, b, b.
        choose(b, top);
        waitRows(list, "a.wav", "b.wav", "b.wav");

        fill(list);
        popup(list, 0, "pl_add_dir");
        // The folder gives c, d, and b from the nested list, which is resolved relative to its own
        // folder.
        choose(dir);
        waitRows(list, "c.wav", "d.wav", "b.wav");
    }

    @Test
    public void removeAndDeleteFromDiskPlaylistsAndLibrary() throws Exception
    {
        SoundPlayerPanel deck = left();
        PlayListTable list = list(deck), other = list(DeckManager.getInstance().getRightPlayer());
        File[] f = new File[5];
        for (int i = 0; i < f.length; i++)
            f[i] = TestAudio.wav("r" + i);
        fill(list, f);
        // Rows 1–2 are removed by the popup, row 0 by the Delete key, then all rows; the files
        // stay on disk.
        Gui.onEdt(() -> list.setRowSelectionInterval(1, 2));
        popup(list, 1, "pl_remove");
        waitRows(list, "r0.wav", "r3.wav", "r4.wav");
        Gui.onEdt(() -> list.setRowSelectionInterval(0, 0));
        key(list, KeyEvent.VK_DELETE, 0);
        waitRows(list, "r3.wav", "r4.wav");
        popup(list, 0, "pl_remove_all");
        waitRows(list);
        assertTrue(f[0].exists());

        fill(list, f);
        fill(other, f[2], f[3]);
        // r2 and r3 are deleted after two Yes answers: they leave both decks' lists, r3 goes to
        // the user's trash folder and leaves the library, and r0 stays in the library.
        Gui.onEdt(() -> list.setRowSelectionInterval(2, 3));
        popup(list, 2, "pl_delete");
        answer("Yes");
        answer("Yes");
        waitRows(list, "r0.wav", "r1.wav", "r4.wav");
        waitRows(other);
        assertFalse(f[2].exists() || f[3].exists());
        assertTrue(new File(System.getProperty("user.home"), ".local/share/Trash/files/r3.wav").exists());
        assertFalse(FileArchiveDatabase.getInstance().contains(new ArchiveTrack(f[3])));
        assertTrue(FileArchiveDatabase.getInstance().contains(new ArchiveTrack(f[0])));
    }

    @Test
    public void saveAsM3uAndLoadBack() throws Exception
    {
        PlayListTable list = list(left());
        File x = TestAudio.wav("Xa - Song"), y = TestAudio.wav("y");
        fill(list, y, x);
        popup(list, 0, "pl_save");
        File saved = new File(x.getParentFile(), "set");
        choose(saved);
        // The chooser's name "set" is saved with ".m3u" added.
        File m3u = new File(saved.getPath() + ".m3u");
        Gui.waitFor(m3u::exists, "saved list");
        popup(list, 0, "pl_remove_all");
        waitRows(list);
        popup(list, 0, "pl_add_files");
        choose(m3u);
        // Loading the saved list back gives the saved order, y then Xa - Song.
        waitRows(list, "y.wav", "Xa - Song.wav");
    }

    @Test
    public void spreadAcrossDecksShuffleAndSelectAll() throws Exception
    {
        PlayListTable la = list(left());
        SoundPlayerPanel b = DeckManager.getInstance().getRightPlayer();
        PlayListTable lb = list(b);
        File[] f = new File[8];
        for (int i = 0; i < f.length; i++)
            f[i] = TestAudio.wav("s" + i);
        fill(la, f[0], f[1], f[2], f[3]);
        fill(lb);
        popup(la, 0, "select_all");
        Gui.waitFor(() -> la.getSelectedRowCount() == 4, "all selected");
        // Spreading equally alternates the selected rows: s0 and s2 stay in deck A, s1 and s3 go
        // to deck B, and deck B loads its first track, s1.
        popup(la, 0, "spread_equally");
        waitRows(la, "s0.wav", "s2.wav");
        waitRows(lb, "s1.wav", "s3.wav");
        Gui.waitFor(() -> b.getCurrentFile() != null && b.getCurrentFile().getFile().equals(f[1]), "B loads its first track");

        fill(la, f);
        fill(lb);
        popup(la, 0, "spread_randomly");
        // Half of the eight rows move, and the sorted union must still be all eight, with none
        // lost or doubled.
        Gui.waitFor(() -> la.getRowCount() == 4 && lb.getRowCount() == 4, "half moved");
        List<String> all = new ArrayList<>(names(la));
        all.addAll(names(lb));
        java.util.Collections.sort(all);
        assertEquals(Arrays.asList("s0.wav", "s1.wav", "s2.wav", "s3.wav", "s4.wav", "s5.wav", "s6.wav", "s7.wav"), all);

        fill(la, f);
        popup(la, 0, "pl_shuffle");
        // The shuffled order must differ from the original while holding the same eight names.
        Gui.waitFor(() -> !names(la).equals(Arrays.asList("s0.wav", "s1.wav", "s2.wav", "s3.wav", "s4.wav", "s5.wav", "s6.wav", "s7.wav")), "shuffled");
        List<String> shuffled = new ArrayList<>(names(la));
        java.util.Collections.sort(shuffled);
        assertEquals(all, shuffled);

        // the library's selection (group 2: the decks' tracks), equally: 1st and 3rd to deck A, 2nd to deck B
        fill(la, f[4], f[5], f[6]);
        fill(lb);
        FileArchivePanel library = FileArchivePanel.getInstance();
        JTree tree = library.getTree();
        Gui.onEdt(() -> {
            // Selects the tree row whose group id is "2", then waits for the library table to show
            // its three tracks.
            for (int r = 0; r < tree.getRowCount(); r++)
                if (((ArchiveGroup) ((DefaultMutableTreeNode) tree.getPathForRow(r).getLastPathComponent()).getUserObject()).getId().equals("2"))
                    tree.setSelectionRow(r);
        });
        Gui.waitFor(() -> library.getTable().getRowCount() == 3, "library rows");
        // Deck A is emptied before spreading, so the counts of 2 and 1 come from the spread alone.
        fill(la);
        Gui.onEdt(() -> {
            library.selectAll();
            MenuManager.getInstance().getMenuItem(FileArchivePopupMenu.getInstance(library), "spread_equally").doClick();
        });
        assertEquals(2, la.getRowCount());
        assertEquals(1, lb.getRowCount());
        List<String> spread = new ArrayList<>(names(la));
        spread.addAll(names(lb));
        java.util.Collections.sort(spread);
        assertEquals(Arrays.asList("s4.wav", "s5.wav", "s6.wav"), spread);
    }

    @Test
    public void deleteKeepsTheFileOnNoDeletesOutrightWithoutTrashAndReportsFailure() throws Exception
    {
        PlayListTable list = list(left());
        File keep = TestAudio.wav("k"), gone = TestAudio.wav("gone");
        fill(list, keep, gone);
        // Turning delete_to_trash off in the preference node makes the delete remove files
        // outright; the key is removed again afterwards.
        java.util.prefs.Preferences prefs = java.util.prefs.Preferences.userRoot().node("solvato/system");
        prefs.putBoolean("soundplayer.playlist.delete_to_trash", false);
        Gui.onEdt(() -> list.setRowSelectionInterval(0, 0));
        // Ctrl+Delete asks before deleting from disk: No keeps the file, Yes deletes it, removes
        // its row and leaves no copy in the trash folder.
        key(list, KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK);
        answer("No");
        assertTrue(keep.exists());
        key(list, KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK);
        answer("Yes");
        waitRows(list, "gone.wav");
        assertFalse(keep.exists() || new File(System.getProperty("user.home"), ".local/share/Trash/files/k.wav").exists());
        prefs.remove("soundplayer.playlist.delete_to_trash");

        // The file is removed beforehand, so the delete fails; after Yes, an error dialog with the
        // same title names the file, and after OK the row is kept.
        assertTrue(gone.delete());
        Gui.onEdt(() -> list.setRowSelectionInterval(0, 0));
        key(list, KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK);
        answer("Yes");
        Dialog error = Gui.dialog("Delete file");
        assertEquals("The file gone could not be deleted.", ((javax.swing.JOptionPane) ((JDialog) error).getContentPane().getComponent(0)).getMessage());
        answer("OK");
        waitRows(list, "gone.wav");
    }
}
