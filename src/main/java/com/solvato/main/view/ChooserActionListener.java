/*
 * Lets the user pick a licence file and stores the result on the owning panel's dialog. It shows
 * the chosen path in the text field and enables the activate button once the trimmed state text
 * and the path are both non-empty.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.AbstractFileChooser;
import solvato.ContextMenuTextField;
import solvato.LicenceFileChooser;

final class ChooserActionListener implements ActionListener
{
    private ContextMenuTextField textField;
    private EnterPanel owner;

    ChooserActionListener( EnterPanel owner, ContextMenuTextField textfield)
    {
        this.owner = owner;
        this.textField =textfield;
    }

    public final void actionPerformed( ActionEvent event)
    {
        AbstractFileChooser chooser = new LicenceFileChooser();
        owner.dialog.licenceFile = chooser.showChooser( /*frame*/null, ActivationDialog.instance);
        // The dialog's licenceFile has already been overwritten even when the result is null; in
        // that case the field and button keep their previous values. This listener never disables
        // the button.
        if ( owner.dialog.licenceFile != null)
        {
            textField.setText( owner.dialog.licenceFile.toString());
            if ( ! owner.dialog.state.getText().trim().equals( "") &&
                 ! this.textField.getText().equals( ""))
            {
                owner.dialog.activateButton.setEnabled( true);
            }
        }
    }
}
