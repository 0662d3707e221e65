package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Base of the sampler slot key actions: a key press (401) presses the slot's button, a key
 * release (402) releases it, as the mouse does. slot is 0-based (slot 1 = 0).
 */
class SampleSlotAction extends KeyBindingAction
{
    private final LearnToggleButton[] buttons;
    private final int slot;

    SampleSlotAction(int keyEventId, LearnToggleButton[] buttons, int slot)
    {
        super(keyEventId);
        this.buttons = buttons;
        this.slot = slot;
    }

    public void actionPerformed(ActionEvent e)
    {
        LearnToggleButton b = buttons[slot];
        int id = keyEventId == KeyEvent.KEY_PRESSED ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED;
        b.processMouseEvent(new MouseEvent(b, id, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
