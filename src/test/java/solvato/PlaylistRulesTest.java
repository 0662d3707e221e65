/*
 * Checks PlaylistExporter's M3U writing and reading, and that ImportFilesWorker adds a list's
 * playable entries only when its expand flag is set.
 */
package solvato;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.ProgressMonitor;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** The rules the playlist jobs rest on: M3U lists written, read and expanded on import. */
public class PlaylistRulesTest
{
    @Test
    public void m3uWrittenInOrderAndReadBackWithoutComments() throws Exception
    {
        Gui.grantedStart();
        File a = TestAudio.wav("Art - Tit"), b = TestAudio.wav("plain"), dir = a.getParentFile();
        File m3u = new File(dir, "out.m3u");
        PlaylistExporter exporter = new PlaylistExporter();
        // The expected file is a #EXTM3U header, then for each track an #EXTINF line with duration
        // -1 and its display name, followed by the track's path.
        assertTrue(exporter.export(Arrays.asList(new TrackInfo(a), new TrackInfo(b)), m3u, 0));
        assertEquals(Arrays.asList("#EXTM3U", "#EXTINF:-1,Art - Tit", a.getPath(), "#EXTINF:-1,plain", b.getPath()),
            Files.readAllLines(m3u.toPath()));
        // The target sits below a regular file, so the export cannot create it and returns false.
        assertFalse(exporter.export(Arrays.asList(new TrackInfo(a)), new File(a, "x.m3u"), 0));

        // Reading skips the blank line and the # lines, trims the spaces around " sub/x.wav " and
        // resolves it against the list's folder.
        Files.write(m3u.toPath(), Arrays.asList("#EXTM3U", "", "  sub/x.wav ", "#EXTINF:1,t", b.getPath()));
        assertEquals(Arrays.asList(new File(dir, "sub/x.wav").getPath(), b.getPath()), exporter.readEntries(m3u));
        // A list file that does not exist gives an empty result rather than an error.
        assertTrue(exporter.readEntries(new File(dir, "missing.m3u")).isEmpty());
    }

    @Test
    public void importExpandsListsToTheirPlayableFilesOnlyWhenAsked() throws Exception
    {
        Gui.grantedStart();
        ItemList list = DeckManager.getInstance().getLeftPlayer().getFileNavigator().getItemList();
        File a = TestAudio.wav("listed"), dir = a.getParentFile(), text = new File(dir, "notes.txt");
        Files.write(text.toPath(), Arrays.asList("x"));
        File m3u = new File(dir, "LIST.M3U");
        // Of the three entries, one is missing and one is not audio, so only listed.wav can be
        // added; the upper-case .M3U name is still read as a list.
        Files.write(m3u.toPath(), Arrays.asList("missing.wav", "notes.txt", "listed.wav"));
        for (boolean expand : new boolean[] {false, true})
        {
            ImportFilesWorker worker = new ImportFilesWorker(new ProgressMonitor(null, "", "", 0, 100), list, new File[] {m3u, dir}, expand);
            worker.execute();
            worker.get();
            // The same list is reused, so 0 after the first pass and 1 after the second means
            // expand false adds nothing and expand true adds only listed.wav.
            assertEquals(expand ? 1 : 0, list.getTrackCount());
        }
        assertEquals(a, list.getTrack(0).getFile());
    }
}
