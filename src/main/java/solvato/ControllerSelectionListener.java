package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the settings panel of the controller chosen in the MIDI setup combo.
 */
final class ControllerSelectionListener implements ItemListener
{
    private final MidiSetupPanel panel;

    ControllerSelectionListener(MidiSetupPanel panel)
    {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            panel.showControllerPanel((MidiDeviceIcon) e.getItem());
        }
    }
}
