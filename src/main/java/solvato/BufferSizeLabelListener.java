/*
 * Keeps the audio settings panel's buffer size label in step with its slider, writing the prefix
 * given at construction before the slider's current value.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BufferSizeLabelListener implements ChangeListener
{
    private String labelPrefix;
    private AudioSettingsPanel owner;

    BufferSizeLabelListener(AudioSettingsPanel owner, String pfx)
    {
        this.owner = owner;
        this.labelPrefix = pfx;
    }

    public final void stateChanged(ChangeEvent e)
    {
        // Shows "prefix: value" for the buffer size slider.
        owner.bufferSizeLabel.setText(labelPrefix + ": " + String.valueOf(owner.bufferSizeSlider.getValue()));
    }
}
