/*
 * Enumerates the HC-4500-specific action keys: time mode, single/tracks switching, loading cue
 * points 1 to 6, and the pitch/time-or-range switch. MidiInputMap_DenonHC4500 binds controller
 * events to these constants next to the shared PlayerAction keys, so a new constant does nothing
 * until a binding there puts it.
 */
package com.solvato.midi.denonhc4500;

import solvato.ActionGroup;
import solvato.ActionKey;

/**
 * MIDI actions specific to the Denon HC-4500 mapping.
 */
public enum Denon_MidiActions implements ActionKey {
	
	//software defined actions 
	ACTION_SP_TIME_MODE("sp.time_mode", "time mode", ActionGroup.SOUNDPLAYER),
	ACTION_SP_SWITCH_SINGLE_TRACK("sp.single_tracks", "single / tracks", ActionGroup.SOUNDPLAYER),
	
	ACTION_SP_LOAD_CUEPOINT_1("sp.load_cp_1", "load cue point 1", ActionGroup.SOUNDPLAYER),
	ACTION_SP_LOAD_CUEPOINT_2("sp.load_cp_2", "load cue point 2", ActionGroup.SOUNDPLAYER),
	ACTION_SP_LOAD_CUEPOINT_3("sp.load_cp_3", "load cue point 3", ActionGroup.SOUNDPLAYER),
	ACTION_SP_LOAD_CUEPOINT_4("sp.load_cp_4", "load cue point 4", ActionGroup.SOUNDPLAYER),
	ACTION_SP_LOAD_CUEPOINT_5("sp.load_cp_5", "load cue point 5", ActionGroup.SOUNDPLAYER),
	ACTION_SP_LOAD_CUEPOINT_6("sp.load_cp_6", "load cue point 6", ActionGroup.SOUNDPLAYER),

	//pitch and pitchrange
	ACTION_PITCH_TIME_OR_RANGE("sp_ptor", "switch pitch/time or pitch range", ActionGroup.SOUNDPLAYER),
	
	
	;
	/**
	 * The constructor keeps only this string; the label and group arguments are not stored.
	 */
	private String key; 
	
		
	
	/**
	 * constructor for action. 
	 */
	private Denon_MidiActions(String key, String label, ActionGroup group) {
		this.key=key; 
	}


}
