/*
 * Action listener that, on any action event, closes the held demo view through DemoView.closeDemo.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DemoExitListener implements ActionListener
{
  private DemoView view;
  
  DemoExitListener(DemoView p_View)
  {
    this.view = p_View;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    DemoView.closeDemo(this.view);
  }
}
