/*
 * Keeps a sample slot button's colour and the sample bank's selection in step with the button's
 * toggle state. It looks up the slot's index from the owning panel and passes it to selectSample
 * or deselectSample; any state change other than SELECTED counts as a deselection.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SampleSelectionListener implements ItemListener {

    private ToggleButton slotButton;
    private SamplePlayerPanel owner;

    SampleSelectionListener(SamplePlayerPanel samplePlayerPanel, ToggleButton slotButton) {
        this.owner = samplePlayerPanel;
        this.slotButton = slotButton;
    }

    public final void itemStateChanged(ItemEvent e) {
        int row = owner.getSlotIndex(slotButton);
        if (e.getStateChange() == ItemEvent.SELECTED) {
            slotButton.setForeground(com.solvato.main.view.SkinManager.sampleActiveColor);
            owner.sampleBank.selectSample(row);
        } else {
            slotButton.setForeground(com.solvato.main.view.SkinManager.sampleColor);
            owner.sampleBank.deselectSample(row);
        }
    }
}
