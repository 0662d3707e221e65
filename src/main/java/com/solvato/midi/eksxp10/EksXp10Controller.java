package com.solvato.midi.eksxp10;

import solvato.ControllerInputMap;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the controller "eks_xp10" (chosen in the MIDI setup card).
 */
public final class EksXp10Controller extends PlayerMidiReceiver
{
    public static final String KEY = "eks_xp10";

    public EksXp10Controller()
    {
        super(new ControllerInputMap(KEY));
    }
}
