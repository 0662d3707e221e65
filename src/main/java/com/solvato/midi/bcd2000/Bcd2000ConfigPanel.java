package com.solvato.midi.bcd2000;

import solvato.ControllerSetupPanel;

/**
 * Settings panel of the controller in the MIDI setup card; the controller has no settings of its own.
 */
@SuppressWarnings("serial")
public final class Bcd2000ConfigPanel extends ControllerSetupPanel
{
}
