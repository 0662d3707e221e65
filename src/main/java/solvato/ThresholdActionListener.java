/*
 * Timer callback that ducks both sliders. When the first meter level exceeds threshold×100, both
 * sliders go to targetLevel×100 and the timer switches to releaseDelay. Otherwise leftValue and
 * rightValue are restored and attackDelay is used.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThresholdActionListener implements ActionListener {
  private TovSettingsController target;

  ThresholdActionListener(TovSettingsController target) {
    this.target = target;
  }

  public final void actionPerformed(ActionEvent event) {
    float level = target.meter.getLevels().get(0);

    // For example, threshold 0.5 triggers on levels above 50.
    if (level > (target.threshold * 100.0)) {
      target.leftSlider.setValue(target.targetLevel * 100.0);
      target.rightSlider.setValue(target.targetLevel * 100.0);
      target.timer.setDelay(target.releaseDelay);
    } else {
      target.timer.setDelay(target.attackDelay);
      target.leftSlider.setValue(target.leftValue);
      target.rightSlider.setValue(target.rightValue);
    }
  }
}
