package com.solvato.midi.herculesdjconsole;

import solvato.ControllerInputMap;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the controller "hercules_control_dj_mp3" (chosen in the MIDI setup card).
 */
public final class HerculesControlDjMp3Controller extends PlayerMidiReceiver
{
    public static final String KEY = "hercules_control_dj_mp3";

    public HerculesControlDjMp3Controller()
    {
        super(new ControllerInputMap(KEY));
    }
}
