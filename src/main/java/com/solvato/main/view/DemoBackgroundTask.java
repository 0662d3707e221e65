/*
 * Builds the demo view's background by loading an edition-specific image skin onto its background
 * panel and adding the view's two player buttons to that panel.
 */
package com.solvato.main.view;

import solvato.AbstractPlayerButton;
import solvato.DemoTask;
import solvato.LcdSkin;

final class DemoBackgroundTask
  extends DemoTask
{
  private DemoView buildPanel;
  
  DemoBackgroundTask(DemoView panel)
  {
    this.buildPanel = panel;
  }
  
  @Override
  protected final void performTask()
  {
    LcdSkin backgroundSkin = new LcdSkin();
    backgroundSkin.setImageUrl(getClass().getResource("/res/pics/main/demo3_bg_" + this.buildPanel.edition + ".png"));
    this.buildPanel.backgroundPanel.setUI(backgroundSkin);
    // With a null layout no layout manager sizes or moves the buttons added below, so they keep
    // their own bounds.
    this.buildPanel.backgroundPanel.setLayout(null);
    AbstractPlayerButton btn1 = DemoView.getFirstPlayerButton(this.buildPanel);
    this.buildPanel.backgroundPanel.add(btn1);
    AbstractPlayerButton btn2 = DemoView.getSecondPlayerButton(this.buildPanel);
    this.buildPanel.backgroundPanel.add(btn2);
  }
}
