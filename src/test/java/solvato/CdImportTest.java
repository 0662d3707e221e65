/*
 * Checks the audio CD path using folders as drives, each drive holding WAV tracks. The first test
 * opens the Audio CD dialog from the left deck's playlist menu and picks the second drive. It then
 * waits for titles served by a local CddbServer, sorts the table by header clicks and adds the
 * tracks to the deck. The second test checks the disc ID arithmetic and how CDDevice.list turns
 * folders into drives. Both tests build the same three-track layout through disc().
 */
package solvato;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

import server.CddbServer;

/** Importing an audio CD into a deck: drive, tracks, CDDB titles, sorting, adding. */
public class CdImportTest
{
    /** Two drives: drive0 empty, drive1 with tracks of 10, 30 and 20 s. */
    private static File disc(File cdFolder) throws Exception
    {
        // drive0 stays empty, so the drive with tracks is at index 1, the index both tests pick.
        new File(cdFolder, "drive0").mkdirs();
        File disc = new File(cdFolder, "drive1");
        disc.mkdirs();
        int[] seconds = {10, 30, 20};
        for (int i = 0; i < 3; i++)
        {
            // The tracks are named track1 to track3, with lengths of 10, 30 and 20 s, and are
            // moved into the drive, replacing any file of the same name.
            File wav = TestAudio.wav("track" + (i + 1), seconds[i]);
            Files.move(wav.toPath(), new File(disc, wav.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return disc;
    }

    @Test
    public void importsDiscWithCddbTitlesSortsAndAddsToDeck() throws Exception
    {
        Gui.grantedStart();
        // The disc goes under the configured CD folder so that the dialog's device list finds both
        // drives.
        disc(SystemPreferences.getInstance().getCDFolder());
        File db = new File(System.getProperty("user.home"), "cddb/rock");
        db.mkdirs();
        // track starts at 2, 12 and 42 s, lead-out at 62 s: digit sums 2+3+6, 60 s, 3 tracks
        Files.write(new File(db, "0b003c03").toPath(),
            "DTITLE=Band / Album\nTTITLE0=Zulu\nTTITLE1=Alpha\nTTITLE2=Mike\n".getBytes("UTF-8"));
        // Port 0 is passed to the server, and the real port is read back with getPort and written
        // into the cd.cddb_server preference.
        CddbServer server = new CddbServer(0, db.getParentFile());
        Preferences.userRoot().node("solvato/system").put("cd.cddb_server", "localhost:" + server.getPort());
        try
        {
            PlayListTable list = DeckManager.getInstance().getLeftPlayer().getFileNavigator().getNavigator();
            PlaylistPopupMenu menu = list.getMouseHandler().getPopupMenu();
            // The menu item is clicked through invokeLater, so the test thread stays free to look
            // up the dialog by its title.
            SwingUtilities.invokeLater(() -> MenuManager.getInstance().getMenuItem(menu, "pl_add_cd").doClick());
            Dialog dialog = Gui.dialog("Audio CD");
            Gui.onEdt(() -> ((InfoDialog) dialog).deviceCombo.setSelectedIndex(1));
            // Picking drive1 in the combo must store its index, 1, at once.
            assertEquals(1, SystemPreferences.getInstance().getLastCDDeviceIndex());
            JTable table = (JTable) ((javax.swing.JScrollPane) ((javax.swing.JDialog) dialog).getContentPane().getComponent(1)).getViewport().getView();
            // Row 0 must show TTITLE0, Zulu, from the CDDB entry, together with track1's length of
            // 0:10.
            Gui.waitFor(() -> table.getRowCount() == 3 && "Zulu".equals(table.getValueAt(0, 1)), "CDDB titles");
            assertEquals("0:10", table.getValueAt(0, 2));
            assertEquals(0, ((PlaylistTableModel) table.getModel()).sortColumn); // the header marks the number column

            // header clicks: title, then length (each click turns the direction)
            clickHeader(table, 1);
            // The first title click gives descending order, and the length click that follows
            // gives ascending order.
            assertEquals(Arrays.asList("Zulu", "Mike", "Alpha"), column(table, 1));
            clickHeader(table, 2);
            assertEquals(Arrays.asList("0:10", "0:20", "0:30"), column(table, 2));

            Gui.click(dialog, "Add");
            Gui.waitFor(() -> list.getRowCount() == 3, "tracks in the deck");
            Gui.click(dialog, "Close");
            Gui.waitFor(() -> !dialog.isShowing(), "dialog closed");
        }
        finally
        {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop();
        }
    }

    private static void clickHeader(JTable table, int c) throws Exception
    {
        javax.swing.table.JTableHeader h = table.getTableHeader();
        // Sends a synthetic click 2 pixels inside header cell c, with a click count of 1.
        Gui.onEdt(() -> h.dispatchEvent(new java.awt.event.MouseEvent(h, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(c).x + 2, 2, 1, false)));
    }

    private static java.util.List<Object> column(JTable table, int c)
    {
        java.util.List<Object> values = new java.util.ArrayList<Object>();
        for (int r = 0; r < table.getRowCount(); r++)
            values.add(table.getValueAt(r, c));
        return values;
    }

    @Test
    public void discIdFromTrackStartsAndLengthAndDrivesFromTheFolder() throws Exception
    {
        File root = new File(System.getProperty("user.home"), "cdrule");
        disc(root);
        CDDevice[] drives = CDDevice.list(root);
        assertEquals("drive1", drives[1].toString());
        assertEquals(0, drives[0].getTracks().size());
        PlayListData data = new PlayListData(drives[1].getTracks());
        // starts 150, 900, 3150 frames; lead-out 4650 frames = 62 s
        assertEquals(Arrays.asList(150, 900, 3150, 62), Arrays.asList(Arrays.stream(data.getOffsets()).boxed().toArray()));
        assertEquals("0b003c03", data.getDiscId());
        // An empty track list must give an empty disc ID.
        assertEquals("", new PlayListData(new java.util.ArrayList<File>()).getDiscId());
        // the folder itself is the one drive when it has no sub folders
        assertEquals(1, CDDevice.list(drives[1].getTracks().get(0).getParentFile()).length);
    }
}
