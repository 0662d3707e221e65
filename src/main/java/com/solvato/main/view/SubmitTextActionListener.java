/*
 * On an action event, reads the current text of the owner panel's text field and passes it, with
 * the panel, to ActivationPanel.submitText.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubmitTextActionListener implements ActionListener
{
    private ActivationContext owner;

    SubmitTextActionListener( ActivationContext owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event)
    {
        ActivationPanel.submitText( owner.panel, owner.panel.textField.getText ());
    }
}
