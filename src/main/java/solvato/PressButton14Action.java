package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

final class PressButton14Action extends KeyBindingAction {
  private LearnToggleButton buttons[];

  PressButton14Action(PlayerKeyBindings bindings, int i, LearnToggleButton buttons[]) {
    super(KeyEvent.KEY_PRESSED);
    this.buttons = buttons;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    // Injects a MOUSE_PRESSED event into button 14, at point (1,1), with button 1, click
    // count 1 and no modifiers; the array needs at least 15 entries.
    LearnToggleButton button = buttons[14];
    button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
  }
}
