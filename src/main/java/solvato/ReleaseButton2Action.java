package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Simulates releasing the button.
 *
 */
final class ReleaseButton2Action extends KeyBindingAction {
    private LearnToggleButton[] toggleButtons;

    ReleaseButton2Action(PlayerKeyBindings playerKeyBindings, int keyEventId, LearnToggleButton[] toggleButtons) {
        super(KeyEvent.KEY_RELEASED);
        this.toggleButtons = toggleButtons;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        // Sends the left-button release that completes the press from PressButton2Action.
        // Both actions must address the button at index 2.
        LearnToggleButton toggleButton = toggleButtons[2];
        toggleButton.processMouseEvent(
                new MouseEvent(toggleButton, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                        0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
