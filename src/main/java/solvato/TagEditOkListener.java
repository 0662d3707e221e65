package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK of the tag dialog: saves the edited tags and closes the dialog.
 */
final class TagEditOkListener implements ActionListener
{
    private final TagEditDialog dialog;

    TagEditOkListener(TagEditDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        TagEditDialog.applyChanges(dialog);
        dialog.dispose();
    }
}
