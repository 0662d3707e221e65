/*
 * Key-release binding that sends button 14 of the given array a synthetic left-button
 * MOUSE_RELEASED at (1,1), with click count 1 and no modifiers, so letting go of the bound key
 * acts like releasing the mouse on that button; the array needs at least 15 entries.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

final class ReleaseButton14Action extends KeyBindingAction {
  private LearnToggleButton buttons[];

  ReleaseButton14Action(PlayerKeyBindings bindings, int i, LearnToggleButton buttons[]) {
    super(KeyEvent.KEY_RELEASED);
    this.buttons = buttons;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    LearnToggleButton button = buttons[14];
    button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
  }
}
