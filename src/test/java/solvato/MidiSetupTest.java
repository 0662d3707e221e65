package solvato;

import static org.junit.Assert.*;

import java.awt.Dialog;

import javax.sound.midi.MidiDevice;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.midi.denonhc4500.MidiConfigDialog_DenonHC4500;
import com.solvato.midi.denonhc4500.MidiPreferences_DenonHC4500;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.preferences.midi.MidiPreferences;

/** Job 7: the MIDI page matches attached devices to controllers, saves the choice and the Denon settings. */
public class MidiSetupTest
{
    @Test
    public void pickAndSaveController() throws Exception
    {
        Gui.grantedStart();
        SwingUtilities.invokeLater(() -> SetupDialog.getInstance().setVisible(true));
        Dialog dialog = Gui.dialog("Setup");
        Gui.click(dialog, "MIDI controller");
        MidiSetupPanel page = Gui.waitFor(() -> SetupDialog.getInstance().midiOptions, "the MIDI page");
        // without the licence the combo offers only "no device", disabled
        JComboBox<?> combo = Gui.waitFor(() -> KeyMappingTest.find(page, JComboBox.class), "the controller combo");
        assertFalse(combo.isEnabled());
        assertEquals(1, combo.getItemCount());

        // the code behind the gate: each controller entry is "connected" to the attached device its name fits
        MidiDeviceIcon denon = new MidiDeviceIcon(MidiReceiver_DenonHC4500.KEY), hercules = new MidiDeviceIcon("hercules_mk2");
        for (MidiDevice device : MixerController.getMidiDevices())
            for (MidiDeviceIcon icon : new MidiDeviceIcon[] {hercules, denon})
                if (device.getDeviceInfo().getName().toLowerCase().trim().matches(icon.getName()))
                    icon.setDevice(device);
        assertSame(TestMidiDevice.DEVICE, denon.getDevice());
        assertNull(hercules.getDevice());
        assertEquals("Denon DN-HC4500 MIDI - test controller(1.0)", denon.toString());

        // picking the Denon shows its own settings; the pitch buttons step the value once applied
        Gui.onEdt(() -> page.showControllerPanel(denon));
        assertTrue(page.currentController instanceof MidiConfigDialog_DenonHC4500);
        assertEquals(0, MidiPreferences_DenonHC4500.getInstance().getPitchButtonMode());
        Gui.click(page, "Pitch value");
        MidiPreferences prefs = MidiPreferences.getInstance();
        Gui.onEdt(() -> {
            prefs.setMidiInputDevice(denon.getDevice());
            prefs.setMidiController(MidiReceiver_DenonHC4500.class);
            page.currentController.apply();
        });
        assertEquals(1, MidiPreferences_DenonHC4500.getInstance().getPitchButtonMode());
        // what the page restores and the MIDI manager opens: the saved device feeds the Denon receiver
        assertEquals(MidiReceiver_DenonHC4500.KEY, prefs.getMidiConfiguration());
        MixerController.getInstance().start();
        assertTrue(TestMidiDevice.DEVICE.isOpen());
        assertTrue(TestMidiDevice.OUT.getReceiver() instanceof MidiReceiver_DenonHC4500);
        MixerController.getInstance().stop();
    }
}
