package com.solvato.midi.herculesdjconsole;

import solvato.ControllerInputMap;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the controller "hercules_mk2" (chosen in the MIDI setup card).
 */
public final class HerculesMk2Controller extends PlayerMidiReceiver
{
    public static final String KEY = "hercules_mk2";

    public HerculesMk2Controller()
    {
        super(new ControllerInputMap(KEY));
    }
}
