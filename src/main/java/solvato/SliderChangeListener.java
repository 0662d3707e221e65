/*
 * On each knob change, passes the knob's value to the owning ParameterPanel as parameter number
 * index. It then repaints the given panel so the panel shows the new value.
 */
package solvato;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderChangeListener implements ChangeListener {
  private int index;
  private Knob knob;
  private ParameterPanel owner;
  private JPanel panel;

  SliderChangeListener(ParameterPanel owner, int index, Knob knob, JPanel panel) {
    this.owner = owner;
    this.index = index;
    this.knob = knob;
    this.panel = panel;
  }

  public final void stateChanged(ChangeEvent e) {
    owner.setParameter(index, knob.getValue());
    panel.repaint();
  }
}
