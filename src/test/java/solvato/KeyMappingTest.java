package solvato;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** Job 6: the key mapping page learns, clears and resets keys and exports them; applied keys drive the decks. */
public class KeyMappingTest
{
    private KeyMappingPanel page;

    @Test
    public void learntKeyDrivesItsDeckOnceApplied() throws Exception
    {
        Dialog dialog = openPage();
        SoundPlayerPanel b = DeckManager.getInstance().getRightPlayer();
        // the licence disables learning; the code behind the button runs as the button would
        assertFalse(page.learnButton.isEnabled());
        int row = learn("p2_pitch_up", KeyEvent.VK_U, KeyEvent.ALT_DOWN_MASK);
        assertEquals("Alt+U", page.table.getKeymapModel().getValueAt(row, 1));
        Gui.click(dialog, "Apply");
        KeyStroke up = Gui.waitFor(() -> FocusKeyManager.getInstance().getKeyStroke("p2_pitch_up"), "the key in force");
        Gui.onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, up.getModifiers(), up.getKeyCode(), KeyEvent.CHAR_UNDEFINED)));
        assertTrue(b.getPlayerModel().getTempo() > 100);

        // "No Shortcut" clears the selected action's key, Reset drops every learnt key
        listener(ClearShortcutListener.class).actionPerformed(null);
        assertEquals("", page.table.getKeymapModel().getValueAt(row, 1));
        learn("p1_play", KeyEvent.VK_F5, 0);
        listener(ResetKeymapListener.class).actionPerformed(null);
        assertEquals("", page.table.getKeymapModel().getKeymap().getProperty("p1_play"));
    }

    @Test
    public void keymapFileRoundTrip() throws Exception
    {
        openPage();
        learn("p1_cue", KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK);
        Properties exported = page.table.getKeymapModel().getKeymap();
        // export through the page's chooser: ".ufa" is added, the file becomes the keymap in force
        File file = new File(System.getProperty("user.home"), "set");
        SwingUtilities.invokeLater(() -> listener(ExportKeymapListener.class).actionPerformed(null));
        Dialog chooser = Gui.dialog("Export keymap");
        Gui.onEdt(() -> {
            JFileChooser fc = find(chooser, JFileChooser.class);
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        File ufa = new File(file.getPath() + ".ufa");
        Gui.waitFor(() -> ufa.equals(SystemPreferences.getInstance().getLastKeyMapping()), "the export");
        // back to the defaults, then the file read in again gives the same keymap
        FocusKeyManager keys = FocusKeyManager.getInstance();
        keys.resetToDefaults();
        assertNull(keys.getKeyStroke("p1_cue"));
        keys.importKeymap(ufa);
        assertEquals(exported, keys.getKeymap());
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK), keys.getKeyStroke("p1_cue"));
        // a file naming some actions only is read over the defaults: every action stays, the others lose their keys
        File part = new File(ufa.getParentFile(), "part.ufa");
        Files.write(part.toPath(), "p1_play=F5\n".getBytes("ISO-8859-1"));
        keys.importKeymap(part);
        assertEquals(exported.keySet(), keys.getKeymap().keySet());
        assertNull(keys.getKeyStroke("p1_cue"));
        assertEquals(KeyStroke.getKeyStroke("F5"), keys.getKeyStroke("p1_play"));
    }

    private Dialog openPage() throws Exception
    {
        Gui.grantedStart();
        SwingUtilities.invokeLater(() -> SetupDialog.getInstance().setVisible(true));
        Dialog dialog = Gui.dialog("Setup");
        Gui.click(dialog, "Key mapping");
        page = Gui.waitFor(() -> SetupDialog.getInstance().keymapOptions, "the key mapping page");
        return dialog;
    }

    /** Selects the action's row and presses the key while learning; returns the model row. */
    private int learn(String action, int key, int modifiers) throws Exception
    {
        int row = page.table.getKeymapModel().getKeymap().stringPropertyNames().stream().sorted().toList().indexOf(action);
        Gui.onEdt(() -> {
            int view = page.table.convertRowIndexToView(row);
            page.table.setRowSelectionInterval(view, view);
            page.learnButton.setSelected(true);
            page.table.dispatchEvent(new KeyEvent(page.table, KeyEvent.KEY_PRESSED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED));
            page.deselectLearn();
        });
        return row;
    }

    /** The listener behind the page's button of that kind. */
    private ActionListener listener(Class<?> kind)
    {
        AbstractButton button = find(page, AbstractButton.class, kind);
        return button.getActionListeners()[0];
    }

    static <T> T find(Container root, Class<T> type)
    {
        return find(root, type, null);
    }

    private static <T> T find(Container root, Class<T> type, Class<?> listener)
    {
        for (Component c : root.getComponents())
        {
            if (type.isInstance(c) && (listener == null || ((AbstractButton) c).getActionListeners().length > 0 && listener.isInstance(((AbstractButton) c).getActionListeners()[0])))
                return type.cast(c);
            T found = c instanceof Container ? find((Container) c, type, listener) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
