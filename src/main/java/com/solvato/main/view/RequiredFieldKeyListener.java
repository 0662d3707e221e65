/*
 * After each key release, enables the dialog's activate button only when the trimmed state text
 * and this listener's text field are both non-empty, and disables it otherwise.
 */
package com.solvato.main.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import solvato.ContextMenuTextField;

final class RequiredFieldKeyListener extends KeyAdapter
{
    private ContextMenuTextField textField;
    private EnterPanel owner;

    RequiredFieldKeyListener( EnterPanel owner, ContextMenuTextField textfield)
    {
        super();
        this.owner = owner;
        this.textField = textfield;
    }

    @Override
    public final void keyReleased( KeyEvent event)
    {
        // The state text is trimmed but the field text is not, so a field holding only spaces
        // still counts as filled.
        if ( ! owner.dialog.state.getText().trim().equals( "") &&
             ! this.textField.getText().equals( ""))
        {
            owner.dialog.activateButton.setEnabled( true);
        }
        else
        {
            owner.dialog.activateButton.setEnabled( /*enabled*/false);
        }
    }
}
