/*
 * Action listener that resets the held demo view and then closes it, with the reset always running
 * first.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DemoResetListener
  implements ActionListener
{
  private DemoView view;
  
  DemoResetListener(DemoView p_View)
  {
    this.view = p_View;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    DemoView.resetDemo(this.view);
    DemoView.closeDemo(this.view);
  }
}
