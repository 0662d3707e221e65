package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ReleaseButton14Action extends KeyBindingAction {
  private LearnToggleButton buttons[];

  ReleaseButton14Action(PlayerKeyBindings bindings, int i, LearnToggleButton buttons[]) {
    super(402);
    this.buttons = buttons;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    // Injects a MOUSE_RELEASED (502) event into button 14, at point (1,1), with button 1 and no
    // modifiers, completing the press from the matching press action.
    LearnToggleButton button;
    (button = buttons[14]).processMouseEvent(new MouseEvent(button, 502, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
  }
}
