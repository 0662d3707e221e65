/*
 * Mouse listener that ticks the given checkbox field on any click and, when the target is a text
 * field, moves keyboard focus into it so typing can start at once.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

final class SelectOnClickListener extends MouseAdapter {

    private CheckBoxField selector;
    private JComponent targetComponent;

    SelectOnClickListener(TagEditDialog parent, CheckBoxField selector, JComponent targetComponent) {
        super();
        this.selector = selector;
        this.targetComponent = targetComponent;
    }

    // MouseListener
    @Override
    public final void mouseClicked(MouseEvent event) {
        selector.setSelected(true);
        if (targetComponent instanceof JTextField) {
            ((JTextField) targetComponent).requestFocus();
        }
    }
}
