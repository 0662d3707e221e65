package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens to mouse clicks and set the toggle button to unselected.
 */
final class ClearSelectionMouseListener extends MouseAdapter {

    /**
     * The SamplePlayer as owner of this listener.
     */
    private SamplePlayerPanel owner;

    /**
     * Constructor for the ClearSelectionMouseListener.
     */
    ClearSelectionMouseListener(SamplePlayerPanel samplePlayerPanel) {
        owner = samplePlayerPanel;
    }

    /**
     * Set the toggle button to unselected.
     */
    @Override
    public final void mouseClicked(MouseEvent evt) {
        // Any click on the listened component, with any mouse button, unselects helpButton.
        owner.helpButton.setSelected(false);
    }
}
