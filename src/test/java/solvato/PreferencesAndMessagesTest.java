/*
 * Checks the program's shared singletons against the stored defaults and the bundled English
 * texts: system preferences, the message lookup used by menus and buttons, loading a missing
 * language file, and skin lookup. The class setup first deletes the stored preference node, so
 * each test reads defaults rather than values left by earlier runs. The tests share those
 * singletons, so a preference written in one test is still set in the next.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.PreferencesLoader;
import com.solvato.preferences.SystemPreferences;

public class PreferencesAndMessagesTest
{
    @org.junit.BeforeClass
    public static void defaultSettings() throws Exception
    {
        // Removing the "solvato" node under the user root makes the getters below return their
        // defaults; removeNode throws if the node was already removed.
        java.util.prefs.Preferences.userRoot().node("solvato").removeNode();
    }

    @Test
    public void preferencesHaveDefaultsAndReportChangesOnce()
    {
        SystemPreferences prefs = SystemPreferences.getInstance();
        assertTrue(prefs.getUMDataDirectory().getPath().startsWith(System.getProperty("user.home")));
        assertFalse(prefs.isShowConfirmationOnQuit());
        // The boolean picks the default value; false reads the stored one, as the closing
        // assertions show: after storing 4, false gives 4 and true still gives 2.
        assertEquals(2, prefs.getAudioBufferSize(true));

        final List<String> keys = new ArrayList<String>();
        // Each event is recorded as "key=newValue", so the expected list shows both which key
        // changed and its value.
        PreferenceChangeListener listener = e -> keys.add(e.getKey() + "=" + e.getNewValue());
        prefs.addPreferencesChangeListener(listener);
        prefs.setAudioBufferSize(8);
        // Storing the same 8 again must not add a second entry to keys.
        prefs.setAudioBufferSize(8);
        prefs.removePreferencesChangeListener(listener);
        // Set after the listener is removed, so this change must not be recorded either.
        prefs.setAudioBufferSize(4);
        assertEquals(List.of("audio.buffer_size=8"), keys);
        assertEquals(4, prefs.getAudioBufferSize(false));
        assertEquals(2, prefs.getAudioBufferSize(true));
    }

    @Test
    public void messagesAreFoundInBothKeyForms()
    {
        MenuManager messages = MenuManager.getInstance();
        // Keys come in two forms, a slash path with an [@id='…'] selector and a comma-separated
        // one, and both must resolve to the same message texts.
        assertEquals("Quit", messages.createMessageNew("main/quit_confirmation/title"));
        assertEquals("Invalid licence", messages.createMessageNew("activation/jdialog[@id='invalid_licence_key']/title"));
        assertEquals("Cue", messages.createMessageNew("soundplayer,b_cue,text"));
        // A key with no text comes back unchanged.
        assertEquals("Shows the key", "no/such[@id='key']", messages.createMessageNew("no/such[@id='key']"));
        // the plain factory reads the same texts
        assertEquals("Quit", SwingFactory_HC.getInstance().createMessageNew("main/quit_confirmation/title"));

        MultifireButton button = messages.getButton("general/jbutton[@id='ok']");
        assertEquals("OK", button.getText());

        JPopupMenu menu = new JPopupMenu();
        // The menu is filled from the comma-form key; each item's name is its id ("restore" here)
        // and its text is the looked-up label.
        messages.createJPopupMenu("tray,menu", menu, e -> { });
        JMenuItem first = (JMenuItem) menu.getComponent(0);
        assertEquals("restore", first.getName());
        assertEquals("Show window", first.getText());
    }

    @Test
    public void aLocaleWithoutFileKeepsEnglish()
    {
        // getResource returns null for the missing i18n_xx.xml, loadI18n reports false, and the
        // English texts stay loaded.
        assertFalse(PreferencesLoader.getInstance().loadI18n(getClass().getResource("/res/i18n/i18n_xx.xml")));
        assertEquals("Quit", MenuManager.getInstance().createMessageNew("main/quit_confirmation/title"));
        // The locale is stored even though no file for it was loaded.
        SystemPreferences.getInstance().setLocale(Locale.FRENCH);
        assertEquals(Locale.FRENCH, SystemPreferences.getInstance().getLocale());
    }

    @Test
    public void skinElementsAreFoundInBothPathForms()
    {
        org.jdom.Element loop = com.solvato.main.view.SkinRepository.getInstance().getSkinElement("dualsoundplayer,soundplayer,togglebutton", "loop");
        assertEquals("80", loop.getChild("settings").getAttributeValue("width"));
        org.jdom.Element mixer = com.solvato.main.view.SkinLoader.getInstance().getElement("dualsoundplayer/middleconsole/settings");
        assertEquals("400", mixer.getAttributeValue("x"));
        // A path that names no skin element gives null.
        assertEquals(null, com.solvato.main.view.SkinLoader.getInstance().getElement("dualsoundplayer/nothing"));
        assertEquals(new java.awt.Dimension(1024, 768), com.solvato.main.view.Skin.getInstance().getSize());
    }
}
