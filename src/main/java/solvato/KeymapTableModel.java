package solvato;

import com.solvato.main.view.ContentPanel;
import com.solvato.preferences.SystemPreferences;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

/**
 * The keymap edited in the setup: one row per action (action id, shortcut). Edits stay in this
 * copy until apply() hands it to the FocusKeyManager.
 */
final class KeymapTableModel extends AbstractTableModel
{
    private Properties keymap;
    private List<String> actions;

    KeymapTableModel()
    {
        reload();
    }

    /** Takes the keymap in force again, dropping the edits. */
    void reload()
    {
        keymap = FocusKeyManager.getInstance().getKeymap();
        actions = new ArrayList<String>(keymap.stringPropertyNames());
        Collections.sort(actions);
        fireTableDataChanged();
    }

    /** Saves the edited keymap in the user directory and puts it in force. */
    void apply()
    {
        File file = new File(SystemPreferences.getUMUserDirectory(), "keymap.ufa");
        FocusKeyManager.getInstance().exportKeymap(keymap, file);
        SystemPreferences.getInstance().setLastKeyMapping(file);
        ContentPanel.applyKeymap(DeckManager.getInstance().getLeftPlayer());
        ContentPanel.applyKeymap(DeckManager.getInstance().getRightPlayer());
    }

    Properties getKeymap()
    {
        return keymap;
    }

    public int getRowCount()
    {
        return actions.size();
    }

    public int getColumnCount()
    {
        return 2;
    }

    @Override
    public String getColumnName(int column)
    {
        return column == 0 ? "Action" : "Shortcut";
    }

    public Object getValueAt(int row, int column)
    {
        String action = actions.get(row);
        if (column == 0)
            return action;
        KeyStroke stroke = KeyStroke.getKeyStroke(keymap.getProperty(action, ""));
        if (stroke == null)
            return "";
        String modifiers = KeyEvent.getKeyModifiersText(stroke.getModifiers());
        String key = KeyEvent.getKeyText(stroke.getKeyCode());
        return modifiers.length() == 0 ? key : modifiers + "+" + key;
    }

    /** Sets the shortcut (a KeyStroke, null for none) of the row's action. */
    @Override
    public void setValueAt(Object value, int row, int column)
    {
        if (row < 0 || row >= actions.size())
            return;
        keymap.setProperty(actions.get(row), value == null ? "" : value.toString());
        fireTableRowsUpdated(row, row);
    }
}
