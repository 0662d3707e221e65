package solvato;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** Job 9: every key of the keymap that names a deck action reaches that deck. */
public class DeckKeysTest
{
    @Test
    public void keysReachTheirDeck() throws Exception
    {
        // give every deck action of the default keymap a key of its own
        Gui.catchExit();
        Properties map = new Properties();
        int i = 0;
        for (String name : FocusKeyManager.getInstance().getKeymap().stringPropertyNames())
            if (name.matches("p[12]_.*") && !name.contains("_efx_")) // effects: licence feature 1
                map.setProperty(name, KeyStroke.getKeyStroke(KeyEvent.VK_A + i % 26, KeyEvent.ALT_DOWN_MASK | (++i / 26) << 6).toString());
        File file = new File(System.getProperty("user.home"), "keys.ufa");
        try (FileWriter w = new FileWriter(file))
        {
            map.store(w, null);
        }
        FocusKeyManager.getInstance().importKeymap(file);
        Gui.grantedStart();
        DeckManager decks = DeckManager.getInstance();
        for (String name : map.stringPropertyNames())
        {
            SoundPlayerPanel deck = decks.getDeck(name.charAt(1) - '0');
            KeyStroke stroke = FocusKeyManager.getInstance().getKeyStroke(name);
            assertEquals(name, name, deck.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke));
            assertNotNull(name, deck.getActionMap().get(name));
        }
        // a real key press: deck B's pitch up key moves deck B's tempo only
        SoundPlayerPanel b = decks.getRightPlayer();
        KeyStroke up = FocusKeyManager.getInstance().getKeyStroke("p2_pitch_up");
        Gui.onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, up.getModifiers(), up.getKeyCode(), KeyEvent.CHAR_UNDEFINED)));
        assertTrue(b.getPlayerModel().getTempo() > 100);
        assertEquals(100, decks.getLeftPlayer().getPlayerModel().getTempo(), 0);
    }
}
