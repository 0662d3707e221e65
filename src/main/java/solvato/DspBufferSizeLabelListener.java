/*
 * Keeps the DSP buffer size label in step with its slider, rewriting the label text on every
 * slider change with the prefix given at construction.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DspBufferSizeLabelListener implements ChangeListener
{
   private String labelPrefix;
   private AudioSettingsPanel owner;

   DspBufferSizeLabelListener(AudioSettingsPanel owner, String pfx)
   {
      this.owner = owner;
      this.labelPrefix = pfx;
   }

   public final void stateChanged(ChangeEvent e)
   {
      // Shows "prefix: value" for the DSP buffer size slider.
      owner.dspBufferSizeLabel.setText(labelPrefix + ": " + String.valueOf(owner.dspBufferSizeSlider.getValue()));
   }
}
