/*
 * Adds a click track and a tone to the left deck's playlist and runs BPM calculation and then
 * analysis on both. Next it starts an AnalyzeTask on 300 copies of the click track and cancels it
 * once the first file is done. BPM is checked both on playlist row 0 and in the archive database.
 * A ReplayGain of 999 marks a track the analysis did not reach.
 */
package solvato;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JProgressBar;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

/** Job 11: BPM and ReplayGain of the playlist's tracks, with progress and cancel. */
public class DeckBpmTest
{
    @Test
    public void bpmAndAnalysis() throws Exception
    {
        Gui.catchExit();
        Gui.grantedStart();
        PlayListTable list = DeckManager.getInstance().getLeftPlayer().getFileNavigator().getNavigator();
        File clicks = TestAudio.clicks("clicks", 128, 10), tone = TestAudio.wav("tone");
        Gui.onEdt(() -> {
            list.addFile(clicks, false);
            list.addFile(tone, false);
            list.selectAll();
            list.calcBpmSelected();
        });
        // The wait is on the database copy, because the BPM is asserted there as well as on the
        // playlist row.
        Gui.waitFor(() -> stored(clicks).getBpm() > 0, "BPM done");
        assertEquals(128, list.getTrackInfo(0).getBpm(), 0.5);
        assertEquals(128, stored(clicks).getBpm(), 0.5);

        Gui.onEdt(list::analyzeSelected); // (two short files: its dialog may come and go unseen)
        Gui.waitFor(() -> list.getTrackInfo(1).getFileEntry().getReplayGain() != 999, "analysis done");

        // cancel: the files after the one being analysed keep no value
        ArrayList<ArchiveTrack> many = new ArrayList<>();
        for (int i = 0; i < 300; i++)
            many.add(new ArchiveTrack(clicks));
        Gui.onEdt(() -> new AnalyzeTask(many).execute());
        Dialog cancel = Gui.dialog("Analysing files");
        // Bar 1 is the total bar; once its string starts with a digit from 1 to 9, at least one
        // file has finished.
        Gui.waitFor(() -> ((JProgressBar) find(cancel, 1)).getString().matches("[1-9].*"), "first file done");
        Gui.click(cancel, "Cancel");
        Gui.waitFor(() -> !cancel.isShowing(), "cancelled");
        // A short pause after the dialog closes, before the track values are read.
        Thread.sleep(200);
        // The last of the 300 copies must still hold 999, while the first must have a value.
        assertEquals(999, many.get(many.size() - 1).getReplayGain(), 0);
        assertNotEquals(999, many.get(0).getReplayGain(), 0);
    }

    private static ArchiveTrack stored(File file)
    {
        // Looks the file up by path among the database items, and fails with the file as the
        // message if it is absent.
        for (ArchiveTrack t : FileArchiveDatabase.getInstance().collectItems(false, true))
            if (t.getFilePath().equals(file.getPath()))
                return t;
        throw new AssertionError(file);
    }

    /** The n-th progress bar of the dialog (0: file, 1: total). */
    private static java.awt.Component find(java.awt.Container c, int n)
    {
        java.util.List<JProgressBar> bars = new ArrayList<>();
        collect(c, bars);
        return bars.get(n);
    }

    private static void collect(java.awt.Container c, java.util.List<JProgressBar> bars)
    {
        for (java.awt.Component child : c.getComponents())
            if (child instanceof JProgressBar)
                bars.add((JProgressBar) child);
            else if (child instanceof java.awt.Container)
                collect((java.awt.Container) child, bars);
    }
}
