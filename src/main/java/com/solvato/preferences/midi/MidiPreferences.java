package com.solvato.preferences.midi;

import com.solvato.preferences.UMPreferences;

import javax.sound.midi.MidiDevice;

import solvato.AbstractMidiReceiver;
import solvato.MixerController;

/**
 * The MIDI settings: the input device (stored by name) and the controller class that reads it.
 */
public final class MidiPreferences extends UMPreferences
{
    private static MidiPreferences instance;

    public static synchronized MidiPreferences getInstance()
    {
        if (instance == null)
        {
            instance = new MidiPreferences();
        }
        return instance;
    }

    private MidiPreferences()
    {
        super("solvato/midi");
    }

    /** @return the attached input device of the stored name, or null */
    public MidiDevice getMidiInputDevice()
    {
        String name = get("midi.input_device", "");
        for (MidiDevice device : MixerController.getMidiDevices())
        {
            if (device.getDeviceInfo().getName().equals(name))
            {
                return device;
            }
        }
        return null;
    }

    public void setMidiInputDevice(MidiDevice device)
    {
        put("midi.input_device", device == null ? "" : device.getDeviceInfo().getName());
    }

    /** @return the stored controller (receiver) class, or null */
    public Class<?> getMidiController()
    {
        try
        {
            String name = get("midi.controller", "");
            return name.length() == 0 ? null : Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    public void setMidiController(Class<?> controller)
    {
        put("midi.controller", controller == null ? "" : controller.getName());
    }

    /** @return the key (static KEY) of the stored controller, or the key of "no device" */
    public String getMidiConfiguration()
    {
        try
        {
            return (String) getMidiController().getField("KEY").get(null);
        }
        catch (Exception e)
        {
            return AbstractMidiReceiver.defaultDeviceName;
        }
    }
}
