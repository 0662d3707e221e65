/*
 * One listener per radio button of the device panel, holding that button and the device it stands
 * for; on a state change it may write this device to the MIDI preferences as the input device.
 */
package solvato;

import com.solvato.preferences.midi.MidiPreferences;

import javax.sound.midi.MidiDevice;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stores the device of a selected radio button of the {@link MidiDevicePanel} as MIDI input
 * device.
 */
final class MidiDeviceChangeListener implements ChangeListener
{
    private final MidiDevicePanel panel;

    private final JRadioButton button;

    private final MidiDevice device;

    MidiDeviceChangeListener(MidiDevicePanel panel, JRadioButton button, MidiDevice device)
    {
        this.panel = panel;
        this.button = button;
        this.device = device;
    }

    public void stateChanged(ChangeEvent e)
    {
        // Change events also fire on rollover, press and deselection; storing only while selected
        // and while the panel is on screen keeps these and off-screen changes from writing
        // preferences.
        if (button.isSelected() && panel.isShowing())
        {
            MidiPreferences.getInstance().setMidiInputDevice(device);
        }
    }
}
