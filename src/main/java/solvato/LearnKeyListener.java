/*
 * Records the next real key press as the shortcut of the action selected in the keymap table. It
 * stores the KeyStroke built from the event in the model's shortcut column.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * While learning, binds the key pressed to the action selected in the keymap table.
 */
final class LearnKeyListener extends KeyAdapter
{
    private KeyMappingPanel panel;

    LearnKeyListener(KeyMappingPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        int code = e.getKeyCode();
        // A lone modifier press is skipped so that Ctrl+S is recorded when S arrives, carrying
        // Ctrl in its modifiers, rather than Ctrl alone.
        if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT
                || code == KeyEvent.VK_META || code == KeyEvent.VK_ALT_GRAPH)
            return;
        int row = panel.table.getSelectedModelRow();
        // With no selection the key is neither stored nor consumed, so it still reaches other
        // listeners.
        if (row >= 0) {
            panel.table.getKeymapModel().setValueAt(KeyStroke.getKeyStrokeForEvent(e), row, 1);
            e.consume();
        }
    }
}
