/*
 * Checks that the controller's open and close actions for the library tree act on a note-on press
 * with velocity 127. They must ignore a note-on with velocity 0, which MIDI treats as a key
 * release. Row 0 is selected first, and focus mode 1 is set on the host's static field before the
 * actions run.
 */
package solvato;

import static org.junit.Assert.*;

import javax.sound.midi.ShortMessage;
import javax.swing.JTree;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.widgets.filearchive.FileArchivePanel;

/** Library job 15: the controller's open and close buttons open and close the selected group. */
public class LibraryOpenCloseTest
{
    @Test
    public void controllerOpensAndClosesTheSelectedGroupOnPressOnly() throws Exception
    {
        Gui.grantedStart();
        JTree tree = FileArchivePanel.getInstance().getTree();
        MidiControllerHost host = new MidiControllerHost();
        // A static field, so it applies to every action built with any host.
        MidiControllerHost.focusMode = 1;
        PlayerEvent press = new PlayerEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 5, 127));
        // Same note and channel as the press, but velocity 0, the MIDI form of a release.
        PlayerEvent release = new PlayerEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 5, 0));
        Gui.onEdt(() -> {
            tree.setSelectionRow(0);
            new FileArchiveCloseAction(host).actionPerformed(release, 1);
            // Row 0 must still be expanded after the release, so only the press below closes it.
            assertTrue(tree.isExpanded(0));
            new FileArchiveCloseAction(host).actionPerformed(press, 1);
            assertFalse(tree.isExpanded(0));
            new FileArchiveOpenAction(host).actionPerformed(press, 1);
            assertTrue(tree.isExpanded(0));
        });
    }
}
