/*
 * Disposes the TagEditDialog given at construction each time it receives an action event; the
 * event itself is not examined.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {

     /**
      * Der zu schließende Dialog.
      */
    private TagEditDialog dialog;

    CloseDialogListener(TagEditDialog dialog) {
        this.dialog = dialog;
    }

     /**
      * ActionListener.
      *
      * @param event  ActionEvent
      */
    public final void actionPerformed(ActionEvent event) {
        dialog.dispose();
    }
}
