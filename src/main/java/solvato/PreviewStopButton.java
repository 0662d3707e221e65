/*
 * Skinned stop toggle for the preview player; it starts selected and sends item changes to a
 * PreviewStopListener.
 */
package solvato;

public final class PreviewStopButton 
extends ToggleButton
{
   public PreviewStopButton(PreviewPlayer previewPlayer)
   {
      this.setSkinPath("filearchive/previewplayer/button[@id='stop']");

      this.setSelected(true);
      this.addItemListener(new PreviewStopListener(this, previewPlayer));
   }


}
