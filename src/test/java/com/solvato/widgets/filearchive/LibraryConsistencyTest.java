/*
 * Checks that library entries whose files are gone are dropped. With the consistency-check
 * preference on, three tracks are added to the default group and one file is deleted before the
 * start; that track must be missing from the group afterwards. A second file is deleted after the
 * start, and the tool menu's check_consistency item must then remove it from both the table and
 * the database.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.prefs.Preferences;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

import solvato.MenuManager;
import solvato.TestAudio;
import solvato.ToolSwitchPopupMenu;

/** Job 14: entries whose files are gone leave the library at start (when set) and from the menu. */
public class LibraryConsistencyTest
{
    @Test
    public void entriesWhoseFilesAreGoneAreRemovedAtStartAndFromTheMenu() throws Exception
    {
        Gui.onEdt(() -> { });
        Preferences.userRoot().node("solvato/system").putBoolean("fa.check_consistency", true);
        SystemPreferences.getInstance().getCurrentFileArchiveDirectory().mkdirs();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        ArchiveGroup group = db.getDefaultGroup();
        File kept = TestAudio.wav("Kept");
        File gone = TestAudio.wav("Gone");
        File later = TestAudio.wav("Later");
        for (File f : new File[] {kept, gone, later})
            db.addTrack(group, new ArchiveTrack(f));
        gone.delete();

        Gui.grantedStart();
        // List equality is order-sensitive: Kept and Later stay in the order they were added, with
        // Gone removed from between them.
        assertEquals(Arrays.asList(new ArchiveTrack(kept), new ArchiveTrack(later)), db.getItems(group, false));

        FileArchivePanel p = FileArchivePanel.getInstance();
        LibraryImportTest.select(p, group);
        LibraryImportTest.rows(p, 2);
        // Deleted only after the start, so only the menu's check can remove this one.
        later.delete();
        Gui.onEdt(() -> MenuManager.getInstance().getMenuItem(ToolSwitchPopupMenu.getInstance(p), "check_consistency").doClick());
        // The table must drop to the single remaining row before the database is checked.
        LibraryImportTest.rows(p, 1);
        assertEquals(Arrays.asList(new ArchiveTrack(kept)), db.getItems(group, false));
    }
}
