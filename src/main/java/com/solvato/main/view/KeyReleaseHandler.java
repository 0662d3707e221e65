/*
 * On every key release, enables the owner panel's action button exactly when
 * ActivationPanel.isInputValid accepts the panel, and disables it otherwise.
 */
package com.solvato.main.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleaseHandler extends KeyAdapter 
{
    private ActivationContext owner;

	KeyReleaseHandler( ActivationContext owner)
	{
		super();
		this.owner = owner;
	}

  @Override
  public final void keyReleased(KeyEvent event)
  {
      owner.panel.actionButton.setEnabled( ActivationPanel.isInputValid( owner.panel));
  }

}
