/*
 * Mouse listener that sets its knob to 5000 on a right-click; clicks with other buttons do
 * nothing.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class KnobResetListener extends MouseAdapter {
  private Knob knob;

  KnobResetListener(ParameterPanel parameterPanel, Knob knob) {
    super();
    this.knob = knob;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
    if (SwingUtilities.isRightMouseButton(event)) {
      // A fixed value, whatever the knob's range.
      knob.setValue(5000);
    }
  }
}
