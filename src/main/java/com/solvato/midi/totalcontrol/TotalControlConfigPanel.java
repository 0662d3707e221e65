package com.solvato.midi.totalcontrol;

import solvato.ControllerSetupPanel;

/**
 * Settings panel of the controller in the MIDI setup card; the controller has no settings of its own.
 */
@SuppressWarnings("serial")
public final class TotalControlConfigPanel extends ControllerSetupPanel
{
}
