/*
 * Action listener that closes the held demo view through DemoView.closeDemo whenever its action
 * fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DemoCloseListener implements ActionListener
{
  private DemoView view;
  
  DemoCloseListener(DemoView p_View)
  {
    this.view = p_View;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    DemoView.closeDemo(this.view);
  }
}
