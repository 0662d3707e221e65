package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Enables the target while the watched checkbox is selected and disables it otherwise.
 */
final class EnableOnCheckListener implements ItemListener {

     /**
      * Zu prüfende Komponente, diese kann ein- oder ausgestellt werden.
      */
    private JComponent target;

     /**
      * Konstruktor.
      *
      * @param target  Zu steuernde Komponente.
      */
    EnableOnCheckListener(TagEditDialog parent, JComponent target) {
        this.target = target;
    }

     /**
      * ItemListener.
      */
    public final void itemStateChanged(ItemEvent event) {
        boolean enabled = (event.getStateChange() == ItemEvent.SELECTED);
        target.setEnabled(enabled);

        // Text fields are also made read-only, so a disabled field cannot be typed into.
        if (target instanceof JTextField) {
            ((JTextField) target).setEditable(enabled);
        }
    }
}
