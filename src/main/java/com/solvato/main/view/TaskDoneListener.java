/*
 * Listens for the "task_done" property change and then switches the demo view to its first card
 * and resizes it to fit its background image.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvato.LcdSkin;

final class TaskDoneListener
  implements PropertyChangeListener
{
  private DemoView view;
  
  TaskDoneListener(DemoView p_View)
  {
    this.view = p_View;
  }
  
  public final void propertyChange(PropertyChangeEvent e)
  {
    if (e.getPropertyName().equals("task_done"))
    {
      this.view.cardLayout.show(this.view.cardPanel, "card1");
      try
      {
        // The new height is the skin image height plus 47, so a 300-pixel image gives 347. Any
        // exception leaves the size unchanged.
        int panelHeight = ((LcdSkin)this.view.backgroundPanel.getUI()).getIcon().getIconHeight();
        this.view.resizeView(this.view.contentPanel.getWidth(), panelHeight + 47);
      }
      catch (Exception localException) {}
    }
  }
}
