package com.solvato.midi.bcd2000;

import solvato.ControllerInputMap;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the controller "bcd2000" (chosen in the MIDI setup card).
 */
public final class Bcd2000Controller extends PlayerMidiReceiver
{
    public static final String KEY = "bcd2000";

    public Bcd2000Controller()
    {
        super(new ControllerInputMap(KEY));
    }
}
