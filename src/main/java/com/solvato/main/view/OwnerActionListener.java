/*
 * Passes each action event on to ActivationPanel.handleAction for the owner's panel, without using
 * the event itself.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListener implements ActionListener
{
	private ActivationContext owner;

	OwnerActionListener( ActivationContext owner)
	{
		this.owner = owner;
	}

  public final void actionPerformed(ActionEvent event)
    {
     ActivationPanel.handleAction( owner.panel);
    }
}
