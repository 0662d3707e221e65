package solvato;

import javax.swing.AbstractAction;

/**
 * A key or MIDI binding action that fires on key press (KeyEvent.KEY_PRESSED) or release
 * (KeyEvent.KEY_RELEASED).
 */
abstract class KeyBindingAction extends AbstractAction
{
    /** KeyEvent.KEY_PRESSED or KeyEvent.KEY_RELEASED */
    final int keyEventId;

    KeyBindingAction(int keyEventId)
    {
        this.keyEventId = keyEventId;
    }
}
