/*
 * Walks one group through its life in the tree's context menu and reads its FA_GROUP row after
 * each step with LibraryPanelTest.stored, as title|parent|colour. Before the start, a track is
 * added and played, and a second PlaylistGroup is placed under group "2", so an older session
 * exists beside the current one. A new group is then made under "Imported", renamed, coloured red
 * and moved to the root. Its removal is refused, then confirmed. Finally the current session's
 * remove item must be disabled while the older session can be removed.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dialog;

import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

import solvato.LibraryManager;
import solvato.PlaylistGroup;
import solvato.TestAudio;

/** Job 2: groups made, renamed, coloured, moved and removed from the tree's menu. */
public class LibraryGroupsTest
{
    @Test
    public void groupsNewRenameColourMoveAndRemoveWithThePrimaryPlaylistKept() throws Exception
    {
        Gui.onEdt(() -> SystemPreferences.getInstance().getCurrentFileArchiveDirectory().mkdirs());
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        ArchiveTrack track = new ArchiveTrack(TestAudio.wav("Tune"));
        db.addTrack(track);
        // Recording a play gives the current session a history entry.
        LibraryManager.getInstance().addPlayed(track.getFileId());
        PlaylistGroup old = new PlaylistGroup("0ld", "Old session", null);
        db.addGroup(db.getGroup("2"), old);
        Gui.grantedStart();
        FileArchivePanel panel = FileArchivePanel.getInstance();
        FileArchiveTree tree = panel.getTree();
        Gui.onEdt(() -> tree.expandRow(LibraryPanelTest.row(tree, "Playlists")));

        LibraryPanelTest.treeMenu(tree, "Imported", "new_group");
        LibraryPanelTest.answer("New group", "Crates");
        // The wait yields the selected item once its text is "Crates", which is the group just
        // made.
        ArchiveGroup crates = Gui.waitFor(() -> "Crates".equals(String.valueOf(tree.getSelectedItem())) ? tree.getSelectedItem() : null, "new group");
        // Parent id 3 is the "Imported" group the menu was opened on, and no colour is stored yet.
        assertEquals("Crates|3|null", LibraryPanelTest.stored(crates));
        LibraryPanelTest.treeMenu(tree, "Crates", "rename");
        LibraryPanelTest.answer("Rename group", "Vinyl");
        // Posted so that the test thread can find and answer the colour dialog.
        SwingUtilities.invokeLater(panel::chooseGroupColor);
        Dialog colour = Gui.dialog("Group colour");
        Gui.onEdt(() -> LibraryPanelTest.find(colour, JColorChooser.class).setColor(Color.RED));
        Gui.click(colour, "OK");
        Gui.waitFor(() -> Color.RED.equals(crates.getColor()), "colour");
        // The colour is stored as its RGB int.
        assertEquals("Vinyl|3|" + Color.RED.getRGB(), LibraryPanelTest.stored(crates));
        Gui.onEdt(() -> panel.moveNode((DefaultMutableTreeNode) tree.getLastSelectedPathComponent(), (DefaultMutableTreeNode) tree.getModel().getRoot()));
        // Moving onto the root changes the stored parent to 0.
        assertEquals("Vinyl|0|" + Color.RED.getRGB(), LibraryPanelTest.stored(crates));
        assertEquals("Library", tree.getSelectionPath().getParentPath().getLastPathComponent().toString());

        // a group with tracks is removed only after "Yes"
        db.addTrack(crates, track);
        LibraryPanelTest.treeMenu(tree, "Vinyl", "remove");
        Dialog q = Gui.dialog("Remove group");
        Gui.click(q, "No");
        Gui.waitFor(() -> !q.isShowing(), "no");
        // A row index above 0 means the group is still in the tree.
        assertTrue(LibraryPanelTest.row(tree, "Vinyl") > 0);
        LibraryPanelTest.treeMenu(tree, "Vinyl", "remove");
        Gui.click(Gui.dialog("Remove group"), "Yes");
        Gui.waitFor(() -> LibraryPanelTest.row(tree, "Vinyl") < 0, "group removed");
        // Lets the removal's queued work finish before the database is read.
        Gui.onEdt(() -> { });
        assertNull(LibraryPanelTest.stored(crates));

        // this session's play history can't be removed, an older one can
        String primary = LibraryManager.getInstance().getPrimaryPlaylist().getTitle();
        // When the item is disabled, treeMenu returns it without clicking.
        assertFalse(LibraryPanelTest.treeMenu(tree, primary, "remove").isEnabled());
        // Calling removeGroup directly, bypassing the disabled item, must also leave the session
        // in the tree.
        Gui.onEdt(panel::removeGroup);
        assertTrue(LibraryPanelTest.row(tree, primary) > 0);
        LibraryPanelTest.treeMenu(tree, "Old session", "remove");
        Gui.click(Gui.dialog("Remove group"), "Yes");
        Gui.waitFor(() -> LibraryPanelTest.row(tree, "Old session") < 0, "old session removed");
        Gui.onEdt(() -> { });
        assertNull(LibraryPanelTest.stored(old));
    }

}
