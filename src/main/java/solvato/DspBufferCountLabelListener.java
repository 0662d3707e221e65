/*
 * Keeps the DSP buffer count label in step with its slider by writing the prefix, a colon and the
 * value on every change; prefix Buffers and value 4 show Buffers: 4.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DspBufferCountLabelListener implements ChangeListener
{
    private String labelPrefix;
    private AudioSettingsPanel owner;

    DspBufferCountLabelListener(AudioSettingsPanel owner, String pfx)
    {
       this.owner = owner;
       this.labelPrefix = pfx;
    }

    public final void stateChanged(ChangeEvent e)
    {
       owner.dspBufferCountLabel.setText(labelPrefix + ": " + String.valueOf(owner.dspBufferCountSlider.getValue()));
    }
 }
