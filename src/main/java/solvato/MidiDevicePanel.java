package solvato;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.MidiDevice;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.solvato.preferences.midi.MidiPreferences;

/**
 * Panel that shows a radio button for every available midi device.
 */
public final class MidiDevicePanel extends JPanel {

    private GridLayout layout;
    private ButtonGroup buttonGroup;
    /** The source of the midi devices */
    private MixerController deviceSource;

    /**
     * Constructor. Adds a radio button for every midi device found on the system.
     */
    public MidiDevicePanel(MixerController deviceSource) {
        this.deviceSource = deviceSource;

        // Layout and constraints for GUI-Elements
        layout = new GridLayout(5, 0);
        setLayout(layout);
        populateDevices();
    }

    /**
     * Each call creates a new ButtonGroup and adds buttons without removing earlier ones.
     */
    private void populateDevices() {
        // Get device-list from mixer
        ArrayList devices = MixerController.getMidiDevices();
        // One shared ButtonGroup, so at most one device button is selected at a time.
        buttonGroup = new ButtonGroup();
        MidiDevice selectedDevice = MidiPreferences.getInstance().getMidiInputDevice();

        // Generates a radio button for every device and adds it to this panel.
        for (Iterator i = devices.iterator(); i.hasNext();) {
            final MidiDevice device = (MidiDevice) i.next();

            JRadioButton button = new JRadioButton();
            button.addChangeListener(new MidiDeviceChangeListener(this, button, device));
            button.setText(device.getDeviceInfo().getName());
            buttonGroup.add(button);
            add(button);

            if (selectedDevice != null && device.getDeviceInfo().getName().equals(selectedDevice.getDeviceInfo().getName())) {
                button.setSelected(true);
            }
        }
    }
}
