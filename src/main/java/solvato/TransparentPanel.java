/*
 * Panel that is not opaque, so its parent's background shows through.
 */
package solvato;

public final class TransparentPanel 
extends BasePanel
{
   public TransparentPanel()
   {
      this.setOpaque(false);
   }
}
