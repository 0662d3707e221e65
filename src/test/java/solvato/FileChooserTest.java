/*
 * Drives the session, equaliser preset, keymap import and audio choosers as a user would. Each
 * chooser is opened with invokeLater so the test thread stays free, and chooser() polls for the
 * showing dialog. The file is then set and approved on the event thread. The result comes back
 * through an AtomicReference that Gui.waitFor polls. The folders and keymap the choosers remember
 * are checked in preferences afterwards, and the four file filters are tested directly.
 */
package solvato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalFileChooserUI;

import org.junit.Test;

import com.solvato.main.view.AudioFileChooser;
import com.solvato.main.view.Gui;
import com.solvato.main.view.SessionFileChooser;
import com.solvato.preferences.SystemPreferences;

/** The program's file choosers, driven as a user would: the showing chooser gets a file and approves. */
public class FileChooserTest
{
    /** The file chooser of the showing dialog. */
    static JFileChooser chooser()
    {
        // Scans every window for a showing JDialog whose first content component is a
        // JFileChooser; returning null lets waitFor keep polling.
        return Gui.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
                    return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
            return null;
        }, "a file chooser");
    }

    /**
     * Needs at least one file; with two or more, setSelectedFiles is used, otherwise the single
     * file is set.
     */
    static void approve(File... files) throws Exception
    {
        JFileChooser fc = chooser();
        Gui.onEdt(() -> {
            if (files.length > 1)
                fc.setSelectedFiles(files);
            else
                fc.setSelectedFile(files[0]);
            fc.approveSelection();
        });
    }

    /**
     * Depth-first search in component order: a nested container is searched before the next
     * sibling, and the first button with an action listener of the given class wins; null if none
     * has one.
     */
    private static AbstractButton find(Container root, Class<?> listener)
    {
        for (Component c : root.getComponents())
        {
            if (c instanceof AbstractButton && java.util.Arrays.stream(((AbstractButton) c).getActionListeners()).anyMatch(listener::isInstance))
                return (AbstractButton) c;
            AbstractButton b = c instanceof Container ? find((Container) c, listener) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    @Test
    public void sessionSavedAsM3uWithDatedNameOverwriteAndFolder() throws Exception
    {
        Gui.grantedStart();
        File out = new File(System.getProperty("user.home"), "sessions");
        // The folder must exist for setCurrentDirectory to move the chooser into it.
        out.mkdirs();
        AtomicReference<File> chosen = new AtomicReference<File>();
        // chooseFile blocks in a modal dialog, so it runs later on the event thread while the test
        // thread finds the chooser.
        SwingUtilities.invokeLater(() -> chosen.set(SessionFileChooser.getInstance().chooseFile()));
        JFileChooser fc = chooser();
        // The expected default name is "session_" followed by today's date as eight digits, year,
        // month and day.
        String name = "session_" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(name, ((MetalFileChooserUI) fc.getUI()).getFileName());
        Gui.onEdt(() -> fc.setCurrentDirectory(out));
        Gui.click(fc, "Save");
        // The chooser is expected to add the .m3u extension to the default name.
        File m3u = new File(out, name + ".m3u");
        assertEquals(m3u, Gui.waitFor(chosen::get, "the chosen file"));
        // Saving records the chosen folder as the last session save directory.
        assertEquals(out, SystemPreferences.getInstance().getSessionHistoryLastSaveDirectory());

        // again, the file existing: the same folder and name; overwriting is confirmed
        Files.write(m3u.toPath(), new byte[0]);
        chosen.set(null);
        SwingUtilities.invokeLater(() -> chosen.set(SessionFileChooser.getInstance().chooseFile()));
        // The second chooser reopens in the remembered folder.
        assertEquals(out, chooser().getCurrentDirectory());
        Gui.click(chooser(), "Save");
        Gui.click(Gui.dialog("File exists"), "Yes");
        assertEquals(m3u, Gui.waitFor(chosen::get, "the confirmed file"));
    }

    @Test
    public void presetKeymapAndAudioChoosers() throws Exception
    {
        Gui.grantedStart();
        File dir = new File(System.getProperty("user.home"), "chosen");
        dir.mkdirs();

        // equaliser preset: the .ups extension is added; an existing file is written over after asking
        AtomicReference<File> preset = new AtomicReference<File>();
        SwingUtilities.invokeLater(() -> preset.set(PresetSaveChooser.getInstance().chooseFile()));
        // Given without an extension, "club" must come back as club.ups.
        approve(new File(dir, "club"));
        File club = Gui.waitFor(preset::get, "the preset file");
        assertEquals(new File(dir, "club.ups"), club);
        Files.write(club.toPath(), new byte[0]);
        preset.set(null);
        SwingUtilities.invokeLater(() -> preset.set(PresetSaveChooser.getInstance().chooseFile()));
        // This time the name already has the extension and the file exists, so only the overwrite
        // question follows.
        approve(new File(dir, "club.ups"));
        Gui.click(Gui.dialog("File exists"), "Yes");
        assertEquals(club, Gui.waitFor(preset::get, "the confirmed preset file"));

        // keymap: the panel's import (behind its licence gate) puts the file's keys in force
        File keymap = new File(dir, "mine.ufa");
        // A one-line keymap binding autoMix to Ctrl+M, in key=value form.
        Files.write(keymap.toPath(), "autoMix=ctrl pressed M\n".getBytes("ISO-8859-1"));
        AtomicReference<KeyMappingPanel> panel = new AtomicReference<KeyMappingPanel>();
        Gui.onEdt(() -> panel.set(new KeyMappingPanel()));
        // The licence leaves the import button disabled, so its listener is found and called
        // directly below.
        AbstractButton importButton = find(panel.get(), ImportKeymapListener.class);
        assertFalse(importButton.isEnabled());
        java.awt.event.ActionListener importer = java.util.Arrays.stream(importButton.getActionListeners())
            .filter(l -> l instanceof ImportKeymapListener).findFirst().get();
        // invokeLater because the import opens a modal chooser; the null event is what the
        // listener receives.
        SwingUtilities.invokeLater(() -> importer.actionPerformed(null));
        approve(keymap);
        // The import finishes on the event thread, so the test waits until preferences name the
        // file as the last keymap.
        Gui.waitFor(() -> keymap.equals(SystemPreferences.getInstance().getLastKeyMapping()), "the keymap imported");
        assertEquals("ctrl pressed M", FocusKeyManager.getInstance().getKeymap().getProperty("autoMix"));

        // audio files: several at once; their folder is remembered
        File a = TestAudio.wav("a"), b = TestAudio.wav("b");
        AtomicReference<File[]> files = new AtomicReference<File[]>();
        // The chooser starts in the last remembered directory and returns all approved files.
        SwingUtilities.invokeLater(() -> files.set(AudioFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory()).showFileDialog()));
        approve(a, b);
        assertArrayEquals(new File[] {a, b}, Gui.waitFor(files::get, "the chosen files"));
        // The remembered last directory's parent must equal the folder holding the chosen files.
        assertEquals(a.getParentFile(), SystemPreferences.getInstance().getLastDirectory().getParentFile());
    }

    @Test
    public void filtersAcceptTheirExtensionAndFolders()
    {
        // The home folder exists and is a directory, which each filter must accept.
        File folder = new File(System.getProperty("user.home"));
        CsvFileFilter csv = new CsvFileFilter(false);
        // Matching ignores case, and only a ".csv" suffix counts: "list.csv.txt" and a bare "csv"
        // are refused.
        assertTrue(csv.accept(new File("list.csv")) && csv.accept(new File("LIST.CSV")) && csv.accept(folder));
        assertFalse(csv.accept(new File("list.csv.txt")) || csv.accept(new File("csv")) || csv.accept(new File("list.tsv")));
        M3uFileFilter m3u = new M3uFileFilter(false);
        assertTrue(m3u.accept(new File("set.m3u")) && m3u.accept(folder));
        // ".m3u8" is refused, so the suffix must end exactly in ".m3u".
        assertFalse(m3u.accept(new File("set.m3u8")) || m3u.accept(new File("m3u")));
        UpsFileFilter ups = new UpsFileFilter();
        assertTrue(ups.accept(new File("club.ups")) && ups.accept(folder));
        // "backups" ends in "ups" without a dot, so it is refused.
        assertFalse(ups.accept(new File("backups")) || ups.accept(new File("club.ups.txt")));
        UfaFileFilter ufa = new UfaFileFilter();
        assertTrue(ufa.accept(new File("keys.ufa")) && ufa.accept(folder));
        assertFalse(ufa.accept(new File("tufa")));
    }
}
