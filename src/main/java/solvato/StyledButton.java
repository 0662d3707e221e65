/*
 * Toggle button with 1/2-pixel margins, the skin's button font and no focus ring.
 */
package solvato;

import java.awt.Insets;

public final class StyledButton
extends ColoredToggleButton
{
   public StyledButton(String text)
   { 
      super(text);
      this.setMargin(new Insets(1, 2, 1, 2));
      this.setFont(com.solvato.main.view.SkinManager.getInstance().buttonFont);
      this.setFocusPainted(false);
   }
}
