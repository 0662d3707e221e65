/*
 * Drives tag editing, tag reading and audio analysis through the running program's library panel
 * and menus. It checks the results in the table, in the database and in the audio files read with
 * jaudiotagger. library() starts the program and shows a new group filled with the files. menu()
 * queues a row selection and the menu item's listeners on the event thread, and row() reads the
 * track behind a table row. Because menu() returns before its work runs, each call is followed by
 * a wait on a dialog or table state before any assertion.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.main.view.MainFrame;

import solvato.MenuManager;
import solvato.TagEditDialog;
import solvato.TestAudio;

/** Jobs 9 and 10: tags edited and read again, analysis and BPM from the library's menus. */
public class LibraryTagsTest
{
    /** Starts the program, puts the files into a new group and shows that group. */
    static FileArchivePanel library(String group, File... files) throws Exception
    {
        Gui.grantedStart();
        FileArchivePanel panel = FileArchivePanel.getInstance();
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        ArchiveGroup g = new ArchiveGroup(group);
        // The group and its tracks are added and the panel refreshed in one event-thread task, so
        // the table is rebuilt only once the tracks are in the group.
        Gui.onEdt(() -> {
            panel.addGroupAndSelect(null, g, true);
            for (File f : files)
                db.addTrack(g, new ArchiveTrack(f));
            panel.refresh();
        });
        // Waiting for one row per file lets callers address rows 0 to n-1 as soon as this returns.
        Gui.waitFor(() -> panel.getTable().getRowCount() == files.length, "rows");
        return panel;
    }

    /**
     * Selects the table's rows and runs the popup menu's item by its name (also past a licence
     * gate: the code behind it).
     */
    static void menu(JPopupMenu menu, String name, FileArchivePanel panel, int first, int last)
    {
        // The item is looked up on the calling thread; the selection and the listener calls run
        // later on the event thread.
        JMenuItem item = MenuManager.getInstance().getMenuItem(menu, name);
        SwingUtilities.invokeLater(() -> {
            // A negative first row leaves the selection alone, for menus such as the tree's that
            // act on the selected group rather than on table rows.
            if (first >= 0)
                panel.getTable().setRowSelectionInterval(first, last);
            // Calling each ActionListener directly runs the item's code whether or not the item is
            // enabled, unlike doClick, which does nothing on a disabled button.
            for (ActionListener l : item.getActionListeners())
                l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, name));
        });
    }

    static ArchiveTrack row(FileArchivePanel panel, int i)
    {
        return panel.getTable().getTrackAt(i);
    }

    @Test
    public void editOneAndSeveralTracksThenReadTagsFromTheFiles() throws Exception
    {
        File a = TestAudio.wav("Old - Name"), b = TestAudio.wav("second");
        FileArchivePanel panel = library("Tags", a, b);
        FileArchivePopupMenu popup = FileArchivePopupMenu.getInstance(panel);

        // one track: new tags, rating, BPM, a new file name, saved into the file
        menu(popup, "edit_id3tags", panel, 0, 0);
        // The dialog is cast to TagEditDialog so that its fields can be read and set directly.
        Dialog dialog = Gui.dialog("Edit tags");
        TagEditDialog edit = (TagEditDialog) dialog;
        // The artist field is prefilled from the file name "Old - Name": the part before " - ".
        assertEquals("Old", edit.artistField.getText());
        File renamed = new File(a.getParent(), "Artist - Song.wav");
        Gui.onEdt(() -> {
            edit.artistField.setText("Artist");
            edit.titleField.setText("Song");
            edit.bpmField.setText("128.5");
            edit.ratingWidget.setRating(4);
            edit.saveToFileCheckBox.setSelected(true);
            // The file name field is found by its current text, the old file name. With saving to
            // file ticked, OK renames the file and writes the tags into it.
            field(dialog, "Old - Name.wav").setText(renamed.getName());
        });
        Gui.click(dialog, "OK");
        Gui.waitFor(() -> !dialog.isShowing(), "dialog closed");
        // After OK the file exists only under the new name, and the library holds no track for the
        // old path.
        assertTrue(renamed.isFile());
        assertFalse(a.exists());
        assertFalse(FileArchiveDatabase.getInstance().contains(new ArchiveTrack(a)));
        assertEquals("Artist", AudioFileIO.read(renamed).getTag().getFirst(FieldKey.ARTIST));
        // The BPM keeps its fraction in the file tag: 128.5 is stored as "128.5".
        assertEquals("128.5", AudioFileIO.read(renamed).getTag().getFirst(FieldKey.BPM));
        // Column 4 is the title column. The table is updated after the file is written, so it is
        // polled.
        Gui.waitFor(() -> "Song".equals(panel.getTable().getValueAt(0, 4)), "table shows the new title");
        ArchiveTrack stored = row(panel, 0);
        assertEquals(renamed.getPath(), stored.getFilePath());
        assertEquals(4, stored.getRating());
        assertEquals(128.5, stored.getBpm(), 0);

        // several tracks: only the ticked field is set in all of them
        menu(popup, "edit_id3tags", panel, 0, 1);
        // The same dialog instance is shown again. Its empty artist field tells the test that it
        // now edits both rows, whose artists differ.
        Gui.waitFor(() -> dialog.isShowing() && edit.artistField.getText().isEmpty(), "dialog for two tracks");
        Gui.onEdt(() -> {
            // Only the ticked genre is applied to both tracks; row 0 keeps its artist "Artist"
            // from the first edit.
            edit.genreCheckBox.setSelected(true);
            edit.genreField.setText("House");
        });
        Gui.click(dialog, "OK");
        Gui.waitFor(() -> "House".equals(row(panel, 1).getGenre()), "second track tagged");
        assertEquals("House", row(panel, 0).getGenre());
        assertEquals("Artist", row(panel, 0).getArtist());
        // The file write can land after the table update, so the file is polled.
        Gui.waitFor(() -> {
            try
            {
                return "House".equals(AudioFileIO.read(b).getTag().getFirst(FieldKey.GENRE));
            }
            catch (Exception e)
            {
                // A read that fails, for instance while the file is being written, counts as not
                // yet written.
                return false;
            }
        }, "genre written into the file");

        // read the tags again from the files: a tag changed outside the program comes in
        org.jaudiotagger.audio.AudioFile file = AudioFileIO.read(b);
        // The artist is changed in the file itself through jaudiotagger, so only a read of the
        // file can bring it into the library.
        file.getTag().setField(FieldKey.ARTIST, "Outside");
        file.commit();
        // read_id3tags on row 1 loads the file's tags; column 3 is the artist column.
        menu(popup, "read_id3tags", panel, 1, 1);
        Gui.waitFor(() -> "Outside".equals(panel.getTable().getValueAt(1, 3)), "tags read from the file");
    }

    @Test
    public void analyseAndCalculateBpmForSelectionAndGroup() throws Exception
    {
        // The click files are made at 128 and 140, the tempos the assertions below expect to be
        // detected.
        File clicks = TestAudio.clicks("clicks", 128, 10), tone = TestAudio.wav("tone"), fast = TestAudio.clicks("fast", 140, 10);
        FileArchivePanel panel = library("Analysis", clicks, tone, fast);

        // a deck computes the BPM of its own entry of the file: the library shows the new value
        solvato.PlayListTable list = solvato.DeckManager.getInstance().getLeftPlayer().getFileNavigator().getNavigator();
        // The left deck's list gets its own entry for the first file and computes its BPM there.
        Gui.onEdt(() -> {
            list.addFile(clicks, false);
            list.selectAll();
            list.calcBpmSelected();
        });
        Gui.waitFor(() -> list.getTrackInfo(0).getBpm() > 0, "BPM from the deck");
        Gui.onEdt(panel::refresh);
        // After a refresh, column 11 of row 0 shows "128.0", so the BPM computed for the deck's
        // entry reached the library's track for the same file.
        Gui.waitFor(() -> "128.0".equals(panel.getTable().getValueAt(0, 11)), "BPM from the deck shown");

        // ReplayGain of the selection, then of the group from the tree's menu; BPM of the group
        menu(FileArchivePopupMenu.getInstance(panel), "analyze", panel, 1, 1);
        // The test treats 999 as not yet analysed: only row 1 was selected, so row 0 keeps 999.
        Gui.waitFor(() -> row(panel, 1).getReplayGain() != 999, "ReplayGain of the selection");
        assertEquals(999, row(panel, 0).getReplayGain(), 0);
        FileArchiveContextMenu tree = FileArchiveContextMenu.getInstance(panel);
        // -1 skips the row selection; the tree's item works on the whole selected group, so row 0
        // is analysed too.
        menu(tree, "normalize_group", panel, -1, -1);
        Gui.waitFor(() -> row(panel, 0).getReplayGain() != 999, "ReplayGain of the group");
        menu(tree, "calc_bpm_group", panel, -1, -1);
        // A tolerance of 0.5 allows for detection that is not exact.
        Gui.waitFor(() -> Math.abs(row(panel, 2).getBpm() - 140) < 0.5, "BPM of the group");
    }

    @Test
    public void tagsRoundTripBpmCheckAndQueuedWrite() throws Exception
    {
        // what is written into the file is read back; empty fields are removed from the file
        Gui.onEdt(() -> { }); // (this run's user folder)
        File wav = TestAudio.wav("round");
        ArchiveTrack t = new ArchiveTrack(wav);
        t.setArtist("A");
        t.setTitle("T");
        t.setAlbum("Al");
        t.setVersion("Radio");
        t.setYear("1999");
        t.setGenre("G");
        t.setComment("C");
        t.setTrackNumber(7);
        t.setBpm(128);
        assertTrue(TagService.getInstance().writeTags(t));
        // A whole-number BPM of 128 is written into the file without a fraction.
        assertEquals("128", AudioFileIO.read(wav).getTag().getFirst(FieldKey.BPM));
        ArchiveTrack back = new ArchiveTrack(wav);
        assertTrue(TagService.getInstance().readTags(back));
        // The fields are joined into one string so that a single assertion shows every field read
        // back. The BPM returns as the double 128.0.
        assertEquals("A|T|Al|Radio|1999|G|C|7|128.0", back.getArtist() + "|" + back.getTitle() + "|" + back.getAlbum() + "|" + back.getVersion()
            + "|" + back.getYear() + "|" + back.getGenre() + "|" + back.getComment() + "|" + back.getTrackNumber() + "|" + back.getBpm());
        t.setComment("");
        t.setBpm(0);
        assertTrue(TagService.getInstance().writeTags(t));
        assertEquals("", new ArchiveTrack(wav).getComment());
        assertEquals(0, new ArchiveTrack(wav).getBpm(), 0);

        // the dialog refuses a BPM beyond three digits
        FileArchivePanel panel = library("Queue", wav);
        menu(FileArchivePopupMenu.getInstance(panel), "edit_id3tags", panel, 0, 0);
        TagEditDialog edit = (TagEditDialog) Gui.dialog("Edit tags");
        // invokeLater rather than onEdt because the refused value brings up a modal message
        // dialog. That dialog blocks the task until the test clicks its OK below.
        SwingUtilities.invokeLater(() -> {
            edit.bpmField.setText("1000");
            edit.bpmField.getInputVerifier().verify(edit.bpmField);
        });
        // The message dialog is found by the look and feel's default title for a JOptionPane
        // message.
        Gui.click(Gui.dialog(javax.swing.UIManager.getString("OptionPane.messageDialogTitle")), "OK");
        // A refused BPM such as 1000 leaves OK disabled; the accepted 99.5 enables it again, and
        // that value is written later.
        Gui.waitFor(() -> !edit.getOkButton().isEnabled(), "OK disabled");
        Gui.onEdt(() -> {
            edit.bpmField.setText("99.5");
            edit.bpmField.getInputVerifier().verify(edit.bpmField);
        });
        assertTrue(edit.getOkButton().isEnabled());

        // the file can't be written now: the change is queued and written on the next try
        File away = new File(wav.getPath() + ".away");
        // With the file renamed away, the tag write cannot happen when OK is pressed.
        assertTrue(wav.renameTo(away));
        Gui.onEdt(() -> {
            edit.genreField.setText("Queued");
            edit.saveToFileCheckBox.setSelected(true);
        });
        Gui.click(edit, "OK");
        Gui.waitFor(() -> !edit.isShowing(), "dialog closed");
        // The library's track takes the genre even though the file write was put off.
        assertEquals("Queued", row(panel, 0).getGenre());
        assertTrue(away.renameTo(wav));
        // Once the file is back, the queued write lands: the genre and the BPM of 99.5 left in the
        // field both reach the file.
        MainFrame.getInstance().updatePendingTags();
        assertEquals("Queued", AudioFileIO.read(wav).getTag().getFirst(FieldKey.GENRE));
        assertEquals("99.5", AudioFileIO.read(wav).getTag().getFirst(FieldKey.BPM));
    }

    /** The text field of the dialog that shows the text. */
    static javax.swing.JTextField field(java.awt.Container c, String text)
    {
        // Depth-first walk of the component tree that returns the first JTextField whose text
        // equals the given text, or null if none does.
        for (java.awt.Component child : c.getComponents())
        {
            if (child instanceof javax.swing.JTextField && text.equals(((javax.swing.JTextField) child).getText()))
                return (javax.swing.JTextField) child;
            // On a hit in a nested container, the recursive search runs a second time to return
            // the field it found.
            if (child instanceof java.awt.Container && field((java.awt.Container) child, text) != null)
                return field((java.awt.Container) child, text);
        }
        return null;
    }
}
