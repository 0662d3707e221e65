package solvato;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a controller entry ({@link MidiDeviceIcon}) of the MIDI setup combo as its image, the
 * attached device's description as tooltip.
 */
@SuppressWarnings("serial")
final class MidiDeviceRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus)
    {
        super.getListCellRendererComponent(list, "", index, selected, focus);
        MidiDeviceIcon icon = (MidiDeviceIcon) value;
        setIcon(icon != null && icon.getImage() != null ? icon : null);
        setText(icon == null || icon.getImage() != null ? "" : icon.getKey());
        setToolTipText(icon == null ? null : icon.toString());
        return this;
    }
}
