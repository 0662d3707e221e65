/*
 * Plain panel that sets the skin background colour again after every look-and-feel update, so the
 * colour survives UI switches.
 */
package solvato;

import com.solvato.main.view.SkinManager;

import javax.swing.JPanel;

final class SkinPanel extends JPanel
{

   SkinPanel(TagEditDialog tagEditDialog)
   {
      super();
   }

   /* (non-Javadoc)
    * @see javax.swing.JComponent#updateUI()
    */
   @Override
   public final void updateUI()
   {
      super.updateUI();
      setBackground(SkinManager.BACKGROUND_COLOR);
   }

}
