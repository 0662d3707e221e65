/*
 * Tests the library export, reset, import and play-count reset, then the play history saved as M3U
 * and CSV and cleared, all through the panel's popup menus and the file chooser. The helpers
 * library, row and menu are statically imported from LibraryTagsTest; they build a selected group
 * of test WAV files, return table rows and open menu items. The local helpers drive whichever file
 * chooser shows, answer confirmation dialogs, select a tree node by group title and tell whether a
 * titled dialog is open. Because the work finishes after the menu call returns, results are polled
 * with Gui.waitFor.
 */
package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.LibraryTagsTest.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.solvato.main.view.Gui;

import solvato.LibraryManager;
import solvato.PlaylistGroup;
import solvato.TestAudio;
import solvato.ToolSwitchPopupMenu;
import solvato.TrackInfo;

/** Jobs 12 and 13: the library exported and imported back, reset, play counts; play history as CSV. */
public class LibraryExportTest
{
    /** Waits for the file chooser's dialog and chooses the file in it. */
    private static void choose(File file) throws Exception
    {
        // Polls until a showing JDialog has a JFileChooser as the first child of its content pane.
        // The component-count check keeps getComponent(0) from being called on an empty pane.
        JFileChooser chooser = Gui.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getContentPane().getComponentCount() > 0
                    && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
                    return (JFileChooser) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
            return null;
        }, "file chooser");
        // Setting the file and approving it on the event thread closes the dialog as though the
        // user had chosen the file.
        Gui.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    private static void answer(String title, String button)
    {
        // Waits for the dialog with this title and clicks the button with this text.
        Gui.click(Gui.dialog(title), button);
    }

    /** Selects the tree's node of the group with the title. */
    private static void select(FileArchivePanel panel, String title) throws Exception
    {
        Gui.onEdt(() -> {
            // Walks every node breadth first and selects each node whose group has this title.
            // With duplicate titles, the last node found stays selected.
            for (Enumeration<?> e = ((DefaultMutableTreeNode) panel.getTree().getModel().getRoot()).breadthFirstEnumeration(); e.hasMoreElements();)
            {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                if (title.equals(((ArchiveGroup) n.getUserObject()).getTitle()))
                    panel.getTree().setSelectionPath(new TreePath(n.getPath()));
            }
        });
    }

    @Test
    public void exportResetImportAndResetPlayCounts() throws Exception
    {
        File a = TestAudio.wav("Export - One"), b = TestAudio.wav("Export - Two");
        FileArchivePanel panel = library("Exported", a, b);
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        row(panel, 1).setRating(5);
        // The rating of 5 is stored so the import can be checked to bring it back.
        db.storeRecord(row(panel, 1));
        ToolSwitchPopupMenu tools = ToolSwitchPopupMenu.getInstance(panel);

        // Written next to the test audio files.
        File ufa = new File(a.getParent(), "library.ufa");
        menu(tools, "export_um_fa", panel, -1, -1);
        choose(ufa);
        // Done once the file has content and the export dialog has closed.
        Gui.waitFor(() -> ufa.length() > 0 && !showing("Export library"), "exported");

        // reset: no file, no group of the user's left
        menu(tools, "clear", panel, -1, -1);
        answer("Reset library", "Yes");
        Gui.waitFor(() -> db.collectItems(false, true).isEmpty() && panel.getSelectedGroup() == null, "library reset");
        // getRowCount counts only visible rows, so a hidden root is added back as one row to reach
        // the expected 4.
        Gui.waitFor(() -> panel.getTree().getRowCount() + (panel.getTree().isRootVisible() ? 0 : 1) == 4, "the tree rebuilt: the root and its three groups");

        // import: the group with its tracks and their values is back
        menu(tools, "import_um_fa", panel, -1, -1);
        choose(ufa);
        // 2 is the number of exported tracks; any other count means the import lost or doubled
        // entries.
        Gui.waitFor(() -> !showing("Import library") && db.collectItems(false, true).size() == 2, "imported");
        select(panel, "Exported");
        Gui.waitFor(() -> panel.getTable().getRowCount() == 2, "group shown");
        // Column 4 holds the title, "Two" from the file made as "Export - Two", at row 1.
        assertEquals("Two", panel.getTable().getValueAt(1, 4));
        assertEquals(5, row(panel, 1).getRating());

        // play counts: one play is shown, then reset
        db.updateStatistics(TrackInfo.fromEntry(row(panel, 0)));
        Gui.onEdt(panel::refresh);
        // Column 2 of the table holds the play count.
        Gui.waitFor(() -> Integer.valueOf(1).equals(panel.getTable().getValueAt(0, 2)), "one play shown");
        menu(tools, "reset_hits", panel, -1, -1);
        answer("Reset hits", "Yes");
        Gui.waitFor(() -> Integer.valueOf(0).equals(panel.getTable().getValueAt(0, 2)), "play counts reset");
    }

    @Test
    public void playHistoryInTheTreeSavedAsM3uAndCsvAndCleared() throws Exception
    {
        File a = TestAudio.wav("Played - One"), b = TestAudio.wav("Played - Two");
        FileArchivePanel panel = library("Played", a, b);
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        // An album holding a comma and quotes exercises the CSV quoting checked below.
        row(panel, 1).setAlbum("Live, \"Loud\"");
        db.storeRecord(row(panel, 1));
        // One play of each track puts both of them into the running session's history.
        db.updateStatistics(TrackInfo.fromEntry(row(panel, 0)));
        db.updateStatistics(TrackInfo.fromEntry(row(panel, 1)));
        PlaylistGroup session = LibraryManager.getInstance().getPrimaryPlaylist();
        // the running session is in the tree below "Playlists"; its menu saves it as M3U
        Gui.onEdt(() -> panel.getTree().expandRow(LibraryPanelTest.row(panel.getTree(), "Playlists")));
        File m3u = new File(a.getParent(), "history.m3u");
        // treeMenu clicks the item only when it is enabled, so this assertion also opens the save
        // dialog that choose answers next.
        assertTrue(LibraryPanelTest.treeMenu(panel.getTree(), session.getTitle(), "play_history_save_as_playlist").isEnabled());
        choose(m3u);
        Gui.waitFor(() -> m3u.length() > 0, "M3U written");
        List<String> m3uLines = Files.readAllLines(m3u.toPath());
        // Only the last three lines are compared. They hold the first track's path, then an EXTINF
        // line with -1 and the second track's name, then its path.
        assertEquals(java.util.Arrays.asList(a.getPath(), "#EXTINF:-1,Played - Two", b.getPath()), m3uLines.subList(m3uLines.size() - 3, m3uLines.size()));
        assertEquals("Playlists", panel.getTree().getSelectionPath().getParentPath().getLastPathComponent().toString());
        FileArchiveContextMenu tree = FileArchiveContextMenu.getInstance(panel);

        // the visible columns but the pre-listen one: index, play date, then the track's values;
        // a value holding a comma is quoted
        File csv = new File(a.getParent(), "history.csv");
        menu(tree, "play_history_save_as_csv", panel, -1, -1);
        choose(csv);
        Gui.waitFor(() -> csv.length() > 0, "CSV written");
        List<String> lines = Files.readAllLines(csv.toPath());
        // The header line is passed as the message so a mismatch shows what was written.
        assertTrue(lines.get(0), lines.get(0).startsWith("#,Hits,Artist,Title,Version,Album,Genre"));
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // The stored history supplies the play dates the CSV lines must match.
        List<solvato.ArchiveEntry> played = LibraryManager.loadPlaylist(session.getId(), true, true).getEntries();
        int n = played.size();
        // One header line plus one line per play.
        assertEquals(n + 1, lines.size());
        // Quotes a formatted date only when it contains a comma, matching how the CSV writes
        // values.
        java.util.function.Function<java.util.Date, String> date = d -> df.format(d).contains(",") ? "\"" + df.format(d) + "\"" : df.format(d);
        // Line k holds play k, so line n-1 matches entry n-2 of the list. The run of commas is the
        // empty Version, Album and Genre.
        assertTrue(lines.get(n - 1), lines.get(n - 1).startsWith((n - 1) + "," + date.apply(played.get(n - 2).getDate()) + ",Played,One,,,,"));
        // The album's quotes are doubled and the whole value is wrapped in quotes, which is the
        // CSV form of Live, "Loud".
        assertTrue(lines.get(n), lines.get(n).startsWith(n + "," + date.apply(played.get(n - 1).getDate()) + ",Played,Two,,\"Live, \"\"Loud\"\"\","));

        menu(tree, "play_history_clear", panel, -1, -1);
        Gui.waitFor(() -> LibraryManager.loadPlaylist(session.getId(), true, true).getEntries().isEmpty(), "history cleared");
        // Clearing the history leaves the track itself in the library.
        assertTrue(db.contains(new ArchiveTrack(a)));
    }

    /**
     * True if any showing Dialog has exactly this title.
     */
    private static boolean showing(String title)
    {
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w instanceof java.awt.Dialog && w.isShowing() && title.equals(((java.awt.Dialog) w).getTitle()))
                return true;
        return false;
    }
}
