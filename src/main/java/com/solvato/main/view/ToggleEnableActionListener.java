/*
 * On an action event, enables or disables the owner panel's action button to match
 * ActivationPanel.isInputValid. This is the same check KeyReleaseHandler runs after each key
 * release.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleEnableActionListener implements ActionListener
{
    private ActivationContext owner;

    ToggleEnableActionListener( ActivationContext owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event)
    {
        if ( ActivationPanel.isInputValid( owner.panel))
        {
            owner.panel.actionButton.setEnabled( true);
        }
        else
        {
            owner.panel.actionButton.setEnabled( false);
        }
    }
}
