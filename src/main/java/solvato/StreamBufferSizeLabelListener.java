/*
 * Keeps an AudioSettingsPanel's stream buffer size label in step with its slider, using the prefix
 * given at construction.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class StreamBufferSizeLabelListener implements ChangeListener
{
   private String labelPrefix;
   private AudioSettingsPanel owner;

   StreamBufferSizeLabelListener(AudioSettingsPanel owner, String pfx)
   {
      this.owner = owner;
      this.labelPrefix = pfx;
   }

   public final void stateChanged(ChangeEvent e)
   {
      // Shows "prefix: value" for the stream buffer size slider.
      owner.streamBufferSizeLabel.setText(labelPrefix + ": " + String.valueOf(owner.streamBufferSizeSlider.getValue()));
   }
}
