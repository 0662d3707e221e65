package com.solvato.midi.totalcontrol;

import solvato.ControllerInputMap;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the controller "numark_total_control" (chosen in the MIDI setup card).
 */
public final class TotalControlController extends PlayerMidiReceiver
{
    public static final String KEY = "numark_total_control";

    public TotalControlController()
    {
        super(new ControllerInputMap(KEY));
    }
}
