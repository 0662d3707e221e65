/*
 * Exercises the paths from the library to the decks: pre-listening a track, sending rows or a
 * whole group to the two deck lists, and removing tracks from a group or from the library. Panels
 * and groups come from LibraryImportTest's helpers. item() selects rows and clicks a popup item in
 * one event-thread task, and loaded() polls until a deck's current file is a given file. The deck
 * lists are not cleared between steps, so each count includes tracks added by the steps before it.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.main.view.SkinManager;

import solvato.DeckManager;
import solvato.MenuManager;
import solvato.ItemList;
import solvato.SoundPlayerPanel;
import solvato.TestAudio;
import solvato.PreviewPlayer;

/** Jobs 6, 7 and 8: pre-listen, tracks sent to the decks, tracks removed from the library. */
public class LibraryToDeckTest
{
    /**
     * Generates one wav per name, in the order given, so index i matches row i of a group built
     * from them.
     */
    private static File[] wavs(String... names) throws Exception
    {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++)
            files[i] = TestAudio.wav(names[i]);
        return files;
    }

    private static void item(JPopupMenu menu, String name, int from, int to) throws Exception
    {
        // Selecting and clicking in one event-thread task makes the menu act on exactly these
        // rows. doClick fires only if the item is enabled.
        Gui.onEdt(() -> {
            FileArchivePanel.getInstance().getTable().setRowSelectionInterval(from, to);
            MenuManager.getInstance().getMenuItem(menu, name).doClick();
        });
    }

    private static void loaded(SoundPlayerPanel deck, File file)
    {
        // The deck loads its file later, so its current file is polled until it is this file.
        Gui.waitFor(() -> deck.getCurrentFile() != null && deck.getCurrentFile().getFile().equals(file), "deck loads " + file);
    }

    @Test
    public void aTrackIsPreListenedHighlightedAndStoppedByItsLabel() throws Exception
    {
        FileArchivePanel p = LibraryImportTest.panel();
        LibraryImportTest.group(p, "Preview", wavs("Pre - Listen", "Other"));
        ArchiveTableView table = p.getTable();
        PreviewPlayer preview = PreviewPlayer.getInstance(null);
        // what a press in column 0 does behind its licence check
        Gui.onEdt(() -> preview.loadTrack(table.getTrackAt(0)));
        // Loading sets state 1 and shows the track's name; the click further down returns state 0
        // and a single-space text.
        assertEquals(1, preview.getState());
        assertEquals("Pre - Listen", preview.getText());
        Gui.onEdt(() -> {
            // Only the pre-listened row 0 is drawn in the highlight colour; row 1 keeps the label
            // colour.
            assertEquals(SkinManager.highlightForeground, ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).getForeground());
            assertEquals(SkinManager.LABEL_FOREGROUND, ((JLabel) table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0)).getForeground());
            // unselected rows: the skin's text colour on its row colours
            assertEquals(SkinManager.textColor, table.prepareRenderer(table.getCellRenderer(1, 3), 1, 3).getForeground());
            // A mouse click sent to the preview component itself stops the pre-listen.
            preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        });
        assertEquals(0, preview.getState());
        assertEquals(" ", preview.getText());
    }

    @Test
    public void tracksGoToTheDecksFromTheTableAndTheTree() throws Exception
    {
        FileArchivePanel p = LibraryImportTest.panel();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        File[] f = wavs("A", "B", "C");
        LibraryImportTest.group(p, "Set", f);
        SoundPlayerPanel left = DeckManager.getInstance().getLeftPlayer();
        SoundPlayerPanel right = DeckManager.getInstance().getRightPlayer();
        ItemList l = left.getFileNavigator().getItemList();
        ItemList r = right.getFileNavigator().getItemList();
        FileArchivePopupMenu menu = FileArchivePopupMenu.getInstance(p);
        // Row 1 alone goes to deck 1, which loads B and holds one track.
        item(menu, "load_into_player1", 1, 1);
        loaded(left, f[1]);
        assertEquals(1, l.getTrackCount());
        // the playing row, selected, in the selection's colours
        solvato.PlayListTable pl = left.getFileNavigator().getTable();
        Gui.onEdt(() -> {
            pl.setRowSelectionInterval(0, 0);
            assertEquals(SkinManager.TOGGLE_SELECTED_FOREGROUND, pl.prepareRenderer(pl.getCellRenderer(0, 1), 0, 1).getForeground());
        });
        // All three rows are added to deck 2's list, which loads the first row's file, A.
        item(menu, "add_to_playlist2", 0, 2);
        loaded(right, f[0]);
        assertEquals(3, r.getTrackCount());
        // spread: alternately, the first to deck 1
        item(menu, "spread_equally", 0, 2);
        // Spreading A, B and C alternately sends A and C to deck 1 (1 to 3, C at index 2) and B to
        // deck 2 (3 to 4, B at index 3).
        assertEquals(3, l.getTrackCount());
        assertEquals(4, r.getTrackCount());
        assertEquals(f[2], l.getTrack(2).getFile());
        assertEquals(f[1], r.getTrack(3).getFile());
        // the tree spreads the whole group
        Gui.onEdt(() -> MenuManager.getInstance().getMenuItem(FileArchiveContextMenu.getInstance(p), "spread_equally").doClick());
        // The tree spreads the group's three tracks the same way: deck 1 goes from 3 to 5 and deck
        // 2 from 4 to 5.
        assertEquals(5, l.getTrackCount());
        assertEquals(5, r.getTrackCount());
        // the deck playlists are stored: the library knows their files
        assertEquals(3, db.getPlaylistItems().size());
    }

    @Test
    public void tracksAreRemovedFromTheGroupOrTheLibraryAndAllAfterConfirmation() throws Exception
    {
        FileArchivePanel p = LibraryImportTest.panel();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        File[] f = wavs("R1", "R2", "R3", "R4");
        ArchiveGroup g = LibraryImportTest.group(p, "Removals", f);
        FileArchivePopupMenu menu = FileArchivePopupMenu.getInstance(p);

        // remove takes row 0 out of the group; its track stays in the library.
        item(menu, "remove", 0, 0);
        LibraryImportTest.rows(p, 3);
        assertTrue(db.contains(new ArchiveTrack(f[0])));
        Gui.onEdt(() -> p.getTable().setRowSelectionInterval(0, 0));
        // After the removal, row 0 is R2, so the confirmed delete takes f[1] out of the library
        // and off the disk.
        LibraryImportTest.click(menu, "delete");
        Gui.click(Gui.dialog("Delete file"), "Yes");
        LibraryImportTest.rows(p, 2);
        assertFalse(db.contains(new ArchiveTrack(f[1])));
        assertFalse(f[1].exists());

        LibraryImportTest.click(menu, "remove_all");
        Gui.click(Gui.dialog("Remove all files"), "No");
        // Nothing changes after No, so there is no state to poll; a fixed pause gives any wrong
        // removal time to show.
        Thread.sleep(300);
        assertEquals(2, db.getItems(g, false).size());
        LibraryImportTest.click(menu, "remove_all");
        Gui.click(Gui.dialog("Remove all files"), "Yes");
        // After Yes the group is empty, yet its tracks, such as R4, stay in the library.
        LibraryImportTest.rows(p, 0);
        assertEquals(Arrays.asList(), db.getItems(g, false));
        assertTrue(db.contains(new ArchiveTrack(f[3])));
    }
}
