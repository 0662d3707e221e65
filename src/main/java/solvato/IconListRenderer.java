package solvato;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Shows ImageIcon entries of a list or combo box as the image, with its description as tooltip.
 */
final class IconListRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean selected, boolean focused)
    {
        super.getListCellRendererComponent(list, value, index, selected, focused);
        if (value instanceof ImageIcon) {
            setText(null);
            setIcon((ImageIcon) value);
            setToolTipText(((ImageIcon) value).getDescription());
        }
        return this;
    }
}
