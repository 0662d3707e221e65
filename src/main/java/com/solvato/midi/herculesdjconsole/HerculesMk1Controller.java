package com.solvato.midi.herculesdjconsole;

import solvato.ControllerInputMap;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the controller "hercules_mk1" (chosen in the MIDI setup card).
 */
public final class HerculesMk1Controller extends PlayerMidiReceiver
{
    public static final String KEY = "hercules_mk1";

    public HerculesMk1Controller()
    {
        super(new ControllerInputMap(KEY));
    }
}
