/*
 * When a MediaPlayer is selected, points the CompressorPanel's player field at it; deselect events
 * leave the field unchanged.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemSelectionListener implements ItemListener {
  private CompressorPanel panel;

  ItemSelectionListener(CompressorPanel panel) {
    this.panel = panel;
  }

  public final void itemStateChanged(ItemEvent e) {
    MediaPlayer ch = (MediaPlayer) e.getItem();
    if (e.getStateChange() == ItemEvent.SELECTED) {
      panel.player = ch;
    }
  }
}
