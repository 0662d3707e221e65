package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Simulates pressing the button.
 *
 */
final class PressButton1Action extends KeyBindingAction {
    private LearnToggleButton[] toggleButtons;

    PressButton1Action(PlayerKeyBindings playerKeyBindings, int keyEventId, LearnToggleButton[] toggleButtons) {
        super(KeyEvent.KEY_PRESSED);
        this.toggleButtons = toggleButtons;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        // Sends a left-button press at (1,1) straight to the button at index 1.
        // ReleaseButton1Action sends the matching release to the same index.
        LearnToggleButton toggleButton = toggleButtons[1];
        toggleButton.processMouseEvent(
            new MouseEvent(toggleButton, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 
                0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
