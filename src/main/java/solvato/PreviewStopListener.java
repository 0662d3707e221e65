package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Stops the library's preview player when its stop button is released (deselected). */
final class PreviewStopListener implements ItemListener {

    private final PreviewStopButton button;
    private final PreviewPlayer track;

    PreviewStopListener(PreviewStopButton button, PreviewPlayer track) {
        this.button = button;
        this.track = track;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            track.stop();
            button.setSelected(true);
        }
    }
}
