/*
 * Starts the owner panel's activation through runActivation whenever an action event arrives; the
 * event's content is not used.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunActionListener implements ActionListener
{
    private ActivationContext owner;

    RunActionListener( ActivationContext owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event)
    {
        owner.panel.runActivation ();
    }
}
