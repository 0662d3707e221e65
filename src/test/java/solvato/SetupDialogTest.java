/*
 * Drives the setup dialog through its real key binding and buttons: opening it, switching its
 * pages, remembering the last page, and the four ways to leave it. OK and Apply store the page
 * values; Cancel, Escape and the close box close it and keep the stored value. The GUI is started
 * once for the class, and the dialog instance is reused across tests, except where the test clears
 * it to force a fresh build. Each open waits for the "Setup" window; each state change is awaited
 * with Gui.waitFor.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** Jobs 1 and 2 of the setup dialog: opened by the main window's key, pages, the four ways out. */
public class SetupDialogTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Gui.grantedStart();
    }

    /**
     * The KEY_PRESSED event is built from the keystroke's own code and modifiers and passed to
     * processKeyBindings on the event thread, so the bindings are looked up starting from c and
     * then up its parents.
     */
    static void press(Component c, KeyStroke k) throws Exception
    {
        Gui.onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, k.getModifiers(), k.getKeyCode(), KeyEvent.CHAR_UNDEFINED)));
    }

    /** Opens the setup dialog with the main window's menu key (F12 in the default keymap). */
    static Dialog open() throws Exception
    {
        // The left player is a component inside the main window, so the "menu" binding is looked
        // up from there.
        press(DeckManager.getInstance().getLeftPlayer(), FocusKeyManager.getInstance().getKeyStroke("menu"));
        return Gui.dialog("Setup");
    }

    /** The first showing component of that class below root. */
    static <T> T showing(Container root, Class<T> type)
    {
        // Searches depth first in component order; a match that is not showing is skipped, but its
        // children are still searched, and a container is entered only if the search below it
        // finds something.
        for (Component c : root.getComponents())
        {
            if (c.isShowing() && type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container && showing((Container) c, type) != null)
                return showing((Container) c, type);
        }
        // Null when nothing of that type is showing, which Gui.waitFor treats as not yet ready.
        return null;
    }

    @Test
    public void theMenuKeyOpensTheDialogWhosePagesSwitchAndTheLastPageComesBack() throws Exception
    {
        Dialog setup = open();
        // The User interface page is the first one shown.
        Gui.waitFor(() -> showing(setup, GuiOptionsPanel.class), "user interface page");
        Class<?>[] pages = {AudioSettingsPanel.class, MixerPreferencesPanel.class, SkinningOptionsPanel.class,
            TalkOverOptionsPanel.class, KeyMappingPanel.class, MidiSetupPanel.class, LightControllerPanel.class, GuiOptionsPanel.class};
        String[] buttons = {"Audio", "Mixing", "Skins", "Talk-over", "Key mapping", "MIDI controller", "Light controller", "User interface"};
        // buttons[i] is the label for pages[i]; the two arrays must stay in the same order.
        for (int i = 0; i < pages.length; i++)
        {
            Gui.click(setup, buttons[i]);
            Class<?> page = pages[i];
            Gui.waitFor(() -> showing(setup, page), buttons[i]);
        }
        // Mixing is the page open when the dialog closes, which the rebuilt dialog below must
        // restore.
        Gui.click(setup, "Mixing");
        Gui.waitFor(() -> showing(setup, MixerPreferencesPanel.class), "mixing page");
        Gui.click(setup, "Cancel");
        Gui.waitFor(() -> !setup.isShowing(), "closed");

        // the next start builds the dialog anew
        SetupDialog.instance = null;
        // Although the instance was cleared, the new dialog opens on Mixing, so the last page
        // outlives the dialog object.
        Dialog again = open();
        Gui.waitFor(() -> showing(again, MixerPreferencesPanel.class), "mixing page again");
        assertTrue(((AbstractButton) Gui.button(again, "Mixing")).isSelected());
        Gui.click(again, "OK");
        Gui.waitFor(() -> !again.isShowing(), "closed");
    }

    /**
     * Like Runnable, but run may throw, so the table of exits can hold Gui calls that throw
     * checked exceptions.
     */
    interface Step
    {
        void run() throws Exception;
    }

    @Test
    public void applyAndOkSaveCancelEscapeAndCloseDiscard() throws Exception
    {
        SystemPreferences prefs = SystemPreferences.getInstance();
        Dialog setup = open();
        // With OK as the root pane's default button, Enter confirms the dialog.
        assertEquals("OK", ((javax.swing.JDialog) setup).getRootPane().getDefaultButton().getText()); // Enter
        Gui.click(setup, "User interface");
        AbstractButton confirm = Gui.waitFor(() -> Gui.button(setup, "Ask before quitting"), "box");
        assertFalse(confirm.isSelected());

        Gui.onEdt(confirm::doClick);
        Gui.click(setup, "Apply");
        Gui.waitFor(prefs::isShowConfirmationOnQuit, "applied");
        // Apply stores the value but leaves the dialog open.
        assertTrue(setup.isShowing());

        // Cancel, Escape and the close box each take the change back and close
        Step[] ways = {
            () -> Gui.click(setup, "Cancel"),
            () -> press(confirm, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)),
            () -> Gui.onEdt(() -> setup.dispatchEvent(new WindowEvent(setup, WindowEvent.WINDOW_CLOSING)))};
        // Each round ticks the box off again without applying, leaves by one exit, and then checks
        // that the stored true is kept, that open returns the same dialog, and that the box shows
        // true again.
        for (Step way : ways)
        {
            Gui.onEdt(confirm::doClick);
            way.run();
            Gui.waitFor(() -> !setup.isShowing(), "closed");
            assertTrue(prefs.isShowConfirmationOnQuit());
            assertEquals(setup, open());
            assertTrue(confirm.isSelected());
        }

        // Only OK stores the unticked box, so the preference ends false again.
        Gui.onEdt(confirm::doClick);
        Gui.click(setup, "OK");
        Gui.waitFor(() -> !setup.isShowing(), "closed");
        assertFalse(prefs.isShowConfirmationOnQuit());
    }

    @Test
    public void withoutSoundCardTheAudioPageAppliesAndCancelReloadsTheAudioAndSkinPages() throws Exception
    {
        SystemPreferences prefs = SystemPreferences.getInstance();
        // An empty skin.xml in a second folder gives the skin list an entry other than the current
        // skin.
        File otherSkin = new File(prefs.getUMDataDirectory(), "skins/other/skin.xml");
        otherSkin.getParentFile().mkdirs();
        Files.write(otherSkin.toPath(), new byte[0]);
        Dialog setup = open();
        Gui.click(setup, "Audio");
        AudioSettingsPanel audio = Gui.waitFor(() -> showing(setup, AudioSettingsPanel.class), "audio page");
        Gui.waitFor(() -> audio.bufferSizeSlider, "built");
        JComboBox<?> card = (JComboBox<?>) DeckTest.field(audio, "player1MainSoundcard");
        // On a machine without a sound card, the combo still holds one output.
        Gui.waitFor(() -> card.getItemCount() == 1, "the one output of a machine without a card");
        int buffer = prefs.getAudioBufferSize(false);
        Gui.onEdt(() -> audio.bufferSizeSlider.setValue(buffer + 1));
        Gui.click(setup, "Skins");
        JList<?> skins = (JList<?>) DeckTest.field(Gui.waitFor(() -> showing(setup, SkinningOptionsPanel.class), "skins page"), "skinList");
        Gui.onEdt(() -> skins.setSelectedValue(otherSkin, false));
        Gui.click(setup, "Cancel");
        Gui.waitFor(() -> !setup.isShowing(), "closed");

        // After Cancel, reopening gives the same dialog, whose audio and skin pages have been
        // reloaded from the stored buffer size and skin.
        assertEquals(setup, open());
        assertEquals(buffer, audio.bufferSizeSlider.getValue());
        assertEquals(prefs.getSkin(), skins.getSelectedValue());
        Gui.onEdt(() -> audio.bufferSizeSlider.setValue(buffer + 1));
        Gui.click(setup, "OK");
        // A changed buffer brings up a "Restart needed" notice, which must be confirmed before the
        // dialog closes.
        Gui.click(Gui.dialog("Restart needed"), "OK");
        Gui.waitFor(() -> !setup.isShowing(), "closed after the audio page applied");
        assertEquals(buffer + 1, prefs.getAudioBufferSize(false));
        assertEquals(0, prefs.getPlayerMainSoundcard(1));
        assertEquals(prefs.getDefaultSkinAsFile(), prefs.getSkin());
    }
}
