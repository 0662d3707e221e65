package com.solvato.midi.bcd2000;

import solvato.ControllerInputMap;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the controller "bcd3000" (chosen in the MIDI setup card).
 */
public final class Bcd3000Controller extends PlayerMidiReceiver
{
    public static final String KEY = "bcd3000";

    public Bcd3000Controller()
    {
        super(new ControllerInputMap(KEY));
    }
}
