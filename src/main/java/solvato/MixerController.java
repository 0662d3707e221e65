package solvato;

import com.solvato.midi.denonhc4500.LCD_HC;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.preferences.midi.MidiPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

/**
 * Manages the MIDI controllers: on start it opens the MIDI input device chosen in the setup and
 * feeds it into a receiver of the chosen controller class; stop closes it again.
 */
public final class MixerController
{
    /** True while no controller is running; nothing is sent to a controller then. */
    public static boolean disabled = true;

    private static MixerController instance;

    /** The opened input device; its position is the clock of outgoing messages. */
    private static MidiDevice clock;

    /** Controller key -> regular expression matching the (lower-case) device name. */
    private static final String[][] DEVICE_NAMES = {
        { "hercules_mk2", ".*hercules.*mk ?2.*" }, { "hercules_mk1", ".*hercules.*mk ?1.*" },
        { "hercules_control_dj_mp3", ".*hercules.*(control|mp3).*" }, { "bcd2000", ".*bcd ?2000.*" },
        { "bcd3000", ".*bcd ?3000.*" }, { "eks_xp10", ".*xp ?10.*" }, { "maudio_xponent", ".*xponent.*" },
        { "numark_total_control", ".*total ?control.*" }, { "denon_hc4500", ".*hc ?4500.*" } };

    private final List<MidiDevice> openDevices = new ArrayList<MidiDevice>();

    private final Logger logger = Logger.getLogger(getClass().getName());

    public static synchronized MixerController getInstance()
    {
        if (instance == null)
        {
            instance = new MixerController();
        }
        return instance;
    }

    private MixerController()
    {
    }

    /** @return every MIDI device that sends input (no sequencers or synthesizers) */
    public static ArrayList<MidiDevice> getMidiDevices()
    {
        ArrayList<MidiDevice> devices = new ArrayList<MidiDevice>();
        for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
        {
            try
            {
                MidiDevice device = MidiSystem.getMidiDevice(info);
                if (device.getMaxTransmitters() != 0 && !(device instanceof Sequencer) && !(device instanceof Synthesizer))
                {
                    devices.add(device);
                }
            }
            catch (MidiUnavailableException e)
            {
                Logger.getLogger(MixerController.class.getName()).log(Level.FINE, info.getName(), e);
            }
        }
        return devices;
    }

    /** @return the device the controller messages are timed by */
    public static MidiDevice getClock()
    {
        return clock;
    }

    /** @return the regular expression matching the device names of a controller key, never null */
    public String getDeviceNamePattern(String key)
    {
        for (String[] entry : DEVICE_NAMES)
        {
            if (entry[0].equals(key))
            {
                return entry[1];
            }
        }
        return Pattern.quote(String.valueOf(key));
    }

    /** Opens the chosen MIDI input device and connects it to the chosen controller. */
    public synchronized void start()
    {
        MidiPreferences prefs = MidiPreferences.getInstance();
        MidiDevice device = prefs.getMidiInputDevice();
        Class<?> controller = prefs.getMidiController();
        if (device == null || controller == null || !openDevices.isEmpty())
        {
            return;
        }
        try
        {
            Receiver receiver = (Receiver) controller.getDeclaredConstructor().newInstance();
            device.open();
            openDevices.add(device);
            device.getTransmitter().setReceiver(receiver);
            clock = device;
            disabled = false;
            if (receiver instanceof MidiReceiver_DenonHC4500)
            {
                LCD_HC.getInstance().setReceiver(openOutput(device.getDeviceInfo().getName()));
                ((MidiReceiver_DenonHC4500) receiver).showTracks();
            }
        }
        catch (Exception e)
        {
            logger.log(Level.INFO, "MIDI device " + device.getDeviceInfo().getName() + " not available", e);
            stop();
        }
    }

    /** Opens the device of the given name that takes MIDI output (the controller's displays, lights). */
    private Receiver openOutput(String name) throws MidiUnavailableException
    {
        for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
        {
            MidiDevice device = MidiSystem.getMidiDevice(info);
            if (info.getName().equals(name) && device.getMaxReceivers() != 0 && !(device instanceof Sequencer) && !(device instanceof Synthesizer))
            {
                device.open();
                openDevices.add(device);
                return device.getReceiver();
            }
        }
        return null;
    }

    public synchronized void stop()
    {
        disabled = true;
        LCD_HC.getInstance().setReceiver(null);
        for (MidiDevice device : openDevices)
        {
            device.close();
        }
        openDevices.clear();
    }
}
