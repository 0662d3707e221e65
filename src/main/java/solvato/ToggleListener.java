package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows or hides the overlay of the SamplePlayer when the help button is toggled.
 */
final class ToggleListener implements ItemListener {

    /**
     * The SamplePlayer as owner of this listener.
     */
    private SamplePlayerPanel owner;

    /**
     * Constructor for the ToggleListener.
     */
    ToggleListener(SamplePlayerPanel samplePlayerPanel) {
        this.owner = samplePlayerPanel;
    }

    /**
     * Called when the help button is toggled.
     */
    public final void itemStateChanged(ItemEvent evt) {
        // Reads the button's current state rather than the event, so both selecting and
        // deselecting map straight onto overlay visibility.
        owner.setOverlayVisible(owner.helpButton.isSelected());
    }
}
