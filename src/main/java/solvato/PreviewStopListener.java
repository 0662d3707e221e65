/*
 * Stops pre-listening when the stop button is deselected, then selects the button again.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Stops the library's preview player when its stop button is released (deselected). */
final class PreviewStopListener implements ItemListener {

    private final PreviewStopButton button;
    private final PreviewPlayer previewPlayer;

    PreviewStopListener(PreviewStopButton button, PreviewPlayer previewPlayer) {
        this.button = button;
        this.previewPlayer = previewPlayer;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            previewPlayer.stop();
            // Selecting again fires a SELECTED event, which this listener ignores, so it does not
            // loop.
            button.setSelected(true);
        }
    }
}
