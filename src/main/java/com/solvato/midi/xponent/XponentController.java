package com.solvato.midi.xponent;

import solvato.ControllerInputMap;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the controller "maudio_xponent" (chosen in the MIDI setup card).
 */
public final class XponentController extends PlayerMidiReceiver
{
    public static final String KEY = "maudio_xponent";

    public XponentController()
    {
        super(new ControllerInputMap(KEY));
    }
}
