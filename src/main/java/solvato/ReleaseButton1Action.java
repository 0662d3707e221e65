package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Simulates releasing the button.
 *
 */
final class ReleaseButton1Action extends KeyBindingAction {
    private LearnToggleButton[] toggleButtons;

    ReleaseButton1Action(PlayerKeyBindings playerKeyBindings, int keyEventId, LearnToggleButton[] toggleButtons) {
        super(KeyEvent.KEY_RELEASED);
        this.toggleButtons = toggleButtons;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        // Sends the left-button release that completes the press from PressButton1Action.
        // Both actions must address the button at index 1.
        LearnToggleButton toggleButton = toggleButtons[1];
        toggleButton.processMouseEvent(
            new MouseEvent(toggleButton, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
               0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
