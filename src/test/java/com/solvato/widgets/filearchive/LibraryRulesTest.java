/*
 * Checks the library database's rules against the shared FileArchiveDatabase singleton, and checks
 * the search bar's row filter on a plain JXTable. The rules covered are group track lists and
 * their subgroups, the query that builds a results group, and the word-start pattern filter. Both
 * database tests get the singleton through db(), which creates the archive folder on the event
 * thread before fetching it. They add to the singleton without clearing it, so later assertions
 * are written to hold with earlier tracks still present.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.PatternFilter;

import solvato.TestAudio;

/** Rules the library jobs rest on: the group and track queries, search and filter matching. */
public class LibraryRulesTest
{
    /**
     * The folder is created on the event thread before getInstance is first called, so the folder
     * exists by the time the database singleton is fetched.
     */
    private static FileArchiveDatabase db() throws Exception
    {
        Gui.onEdt(() -> SystemPreferences.getInstance().getCurrentFileArchiveDirectory().mkdirs());
        return FileArchiveDatabase.getInstance();
    }

    /**
     * Reduces tracks to their titles so that order can be compared against plain string lists.
     */
    private static List<String> titles(List<ArchiveTrack> tracks)
    {
        List<String> list = new ArrayList<String>();
        for (ArchiveTrack t : tracks)
            list.add(t.getTitle());
        return list;
    }

    @Test
    public void groupTrackListsKeepTheirOrderAndSubgroupsGoWithTheirGroup() throws Exception
    {
        FileArchiveDatabase db = db();
        ArchiveGroup crate = new ArchiveGroup("Crate"), sub = new ArchiveGroup("Sub");
        db.addGroup(db.getRootGroup(), crate);
        db.addGroup(crate, sub);
        // Asserted just after the empty subgroup is added: with the flag set, the group still
        // counts as empty because neither it nor its subgroup holds a track.
        assertTrue(db.isEmpty(crate, true));
        ArchiveTrack a = new ArchiveTrack(TestAudio.wav("A")), b = new ArchiveTrack(TestAudio.wav("B")), c = new ArchiveTrack(TestAudio.wav("C"));
        db.addTrack(crate, a);
        db.addTrack(crate, b);
        db.addTrack(sub, c);
        // Track a was already added to crate, so adding the same file again without a group
        // returns false.
        assertFalse("a file is in the library once", db.addTrack(a));
        assertEquals(List.of("A", "B"), titles(db.getItems(crate, false)));
        // With false only crate's own tracks come back (A, B); with true, the subgroup's C follows
        // them.
        assertEquals(List.of("A", "B", "C"), titles(db.getItems(crate, true)));
        // Inserting c at 0 gives C, A, B, and removing index 2 drops B, leaving C, A; the second
        // entry then reports position 1, its index after the edit.
        crate.insertItemAt(0, c);
        crate.removeItemAt(2);
        assertEquals(List.of("C", "A"), titles(db.getItems(crate, false)));
        assertEquals(1, db.getItems(crate, false).get(1).getPosition());

        db.removeTrack(a);
        assertEquals(List.of("C"), titles(db.getItems(crate, false)));
        db.removeGroup(crate);
        assertNull(db.getGroup(sub.getId()));
        // Holds if the root has no children at all or its children no longer include crate.
        assertFalse(db.getRootGroup().hasChildren() && db.getRootGroup().children.contains(crate));
        assertTrue("files stay in the library", db.contains(c));
    }

    @Test
    public void searchMatchesArtistTitleAlbumAndGenreIgnoringCase() throws Exception
    {
        FileArchiveDatabase db = db();
        ArchiveTrack album = new ArchiveTrack(TestAudio.wav("X - One"));
        album.setAlbum("Night MOVES");
        ArchiveTrack genre = new ArchiveTrack(TestAudio.wav("Y - Two"));
        genre.setGenre("nightcore");
        db.addTrack(new ArchiveTrack(TestAudio.wav("Nightwish - Three")));
        db.addTrack(new ArchiveTrack(TestAudio.wav("Z - Day")));
        db.addTrack(album);
        db.addTrack(genre);
        // Case is ignored: "NIGHT" matches the artist parsed from "Nightwish - Three", the album
        // "Night MOVES" and the genre "nightcore", but not "Z - Day" or earlier tracks.
        ArchiveGroup found = db.search(new SearchQuery("NIGHT"), false);
        assertEquals(List.of("Three", "One", "Two"), titles(db.getItems(found, false)));
        assertEquals(db.getGroup("1"), found.getParent());
        // With the flag true the same matches come back in the reverse order: Two, One, Three.
        assertEquals(List.of("Two", "One", "Three"), titles(db.getItems(db.search(new SearchQuery("night"), true), false)));
        // A query with no match yields null rather than an empty results group.
        assertNull(db.search(new SearchQuery("nothing like it"), false));
        assertTrue(db.clearSearchGroup());
        // After clearing, group "1", the parent of the results groups, has no children left.
        assertFalse(db.getGroup("1").hasChildren());
    }

    @Test
    public void filterKeepsRowsWithAWordStartingWithTheTextAndAllWhenOff() throws Exception
    {
        Gui.onEdt(() -> {
            // Four rows: "Love Me" and "Glove" in column 1, "my love" in column 2, and "a+b".
            JXTable table = new JXTable(new DefaultTableModel(new Object[][] {{"Love Me", "x"}, {"x", "my love"}, {"Glove", "x"}, {"a+b", "x"}}, new Object[] {"1", "2"}));
            PatternFilter filter = new PatternFilter(table);
            table.setFilters(new FilterPipeline(new Filter[] {filter}));
            FileArchiveSearchPanel bar = new FileArchiveSearchPanel(FileArchivePanel.getInstance());
            bar.patternFilter = filter;
            bar.searchField.setText("LOVE");
            FileArchiveSearchPanel.updateFilter(bar);
            // "LOVE" keeps "Love Me" and "my love". "Glove" is dropped because its "love" does not
            // start a word.
            assertEquals("any column, word start, any case", 2, table.getRowCount());
            // The Java literal is the regex a\+, a literal plus, so only "a+b" is kept.
            bar.searchField.setText("a\\+");
            FileArchiveSearchPanel.updateFilter(bar);
            assertEquals("the text is a pattern", 1, table.getRowCount());
            // Disabling the filter shows all rows while it keeps its pattern.
            filter.setEnabled(false);
            assertEquals(4, table.getRowCount());
            filter.setEnabled(true);
            // resetFilter with false likewise brings back all four rows with the filter enabled.
            FileArchiveSearchPanel.resetFilter(bar, false);
            assertEquals(4, table.getRowCount());
        });
    }
}
