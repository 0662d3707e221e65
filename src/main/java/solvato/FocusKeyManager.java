package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.KeyStroke;

/**
 * Holds the keyboard shortcuts of the program: action id (e.g. "p1_play", or a menu item's
 * name) to keystroke. The keymap in force is the one last imported or exported in the setup
 * (SystemPreferences lastKeyMapping), a properties file whose values are in the form read by
 * KeyStroke.getKeyStroke(String), e.g. "ctrl P" or "F5".
 */
public final class FocusKeyManager
{
    private static FocusKeyManager instance;

    private Logger logger = Logger.getLogger(this.getClass().getName());
    private Properties keymap = new Properties();
    private boolean textFocus = false;

    public static synchronized FocusKeyManager getInstance()
    {
        if (instance == null)
            instance = new FocusKeyManager();
        return instance;
    }

    private FocusKeyManager()
    {
        resetToDefaults();
        File file = SystemPreferences.getInstance().getLastKeyMapping();
        if (file != null && file.isFile())
        {
            importKeymap(file);
        }
    }

    /** Puts the default keymap in force: every bindable action, none with a shortcut. */
    public void resetToDefaults()
    {
        keymap = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/res/keymap/default.ufa"))
        {
            keymap.load(in);
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Default keymap not readable", e);
        }
    }

    /** Puts the keymap file in force, over the defaults. */
    public void importKeymap(File file)
    {
        Properties loaded = new Properties();
        try (InputStream in = new FileInputStream(file))
        {
            loaded.load(in);
            resetToDefaults();
            keymap.putAll(loaded);
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Keymap not readable: " + file, e);
        }
    }

    /** Saves the keymap to the file and puts it in force. */
    public void exportKeymap(Properties map, File file)
    {
        try (OutputStream out = new FileOutputStream(file))
        {
            map.store(out, "keymap");
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Keymap not written: " + file, e);
        }
        keymap = (Properties) map.clone();
    }

    /** @return a copy of the keymap in force: action id to key stroke text, empty for none */
    public Properties getKeymap()
    {
        return (Properties) keymap.clone();
    }

    /** While a text field has the focus, typing goes to it and the shortcuts are off. */
    public void enable()
    {
        textFocus = true;
    }

    public void disable()
    {
        textFocus = false;
    }

    /** @return whether the shortcuts are off because a text field has the focus */
    public boolean isEnabled()
    {
        return textFocus;
    }

    public KeyStroke getKeyStroke(String actionKey)
    {
        String stroke = actionKey == null ? null : keymap.getProperty(actionKey);
        return stroke == null || stroke.isEmpty() ? null : KeyStroke.getKeyStroke(stroke);
    }

    /**
     * @return the shortcut of the action as shown to the user ("F5", "Ctrl+P"), or "" if none
     */
    public String getShortcutFor(String actionKey)
    {
        KeyStroke stroke = getKeyStroke(actionKey);
        if (stroke == null)
            return "";
        String modifiers = KeyEvent.getKeyModifiersText(stroke.getModifiers());
        String key = KeyEvent.getKeyText(stroke.getKeyCode());
        return modifiers.length() == 0 ? key : modifiers + "+" + key;
    }
}
