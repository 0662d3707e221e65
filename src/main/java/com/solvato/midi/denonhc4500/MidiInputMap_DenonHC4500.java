package com.solvato.midi.denonhc4500;

import java.util.HashMap;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import solvato.ActionMap;
import solvato.PlayerAction;
import solvato.PlayerEvent;

/**
 * Maps controller input events to player and Denon-specific actions. The whole map is rebuilt on
 * every preference change.
 */
public class MidiInputMap_DenonHC4500 extends ActionMap implements PreferenceChangeListener {

	public MidiInputMap_DenonHC4500(String name) {
		super(name);
		// Registered with the shared preferences instance so that preferenceChange rebuilds the
		// map after settings change.
		getPrefs().addPreferencesChangeListener(this);
	}

	private MidiPreferences_DenonHC4500 getPrefs() {
		return MidiPreferences_DenonHC4500.getInstance();
	}
	
	
	@Override
	protected void createDefaultMap() {
		System.out.println("+++++++++++ create new midinputmap for Denon HC-4500 ");
		
		// A fresh map replaces the old one, so bindings left out of this build disappear, such as
		// the buttons of the other pitch mode.
		map = new HashMap();
        
		//play and cue
        PlayerEvent me;
        // Most bindings below are registered twice with the same action, once built with (1, 0,
        // ...) and once with (2, 1, ...).
        me = new PlayerEvent(1, 0, deckA, 67);
		put(me, PlayerAction.ACTION_SP_PLAY);
		me = new PlayerEvent(2, 1, deckA, 67);
		put(me, PlayerAction.ACTION_SP_PLAY);
		
		me = new PlayerEvent(1, 0, deckA, 66);
		put(me, PlayerAction.ACTION_SP_CUE);
		me = new PlayerEvent(2, 1, deckA, 66);
		put(me, PlayerAction.ACTION_SP_CUE);	

		
		// For the pitch fader, the port is set through setPort after construction: 1 for the first
		// event and 2 for the second.
		me = new PlayerEvent(0, pitchFader);
		me.setPort(1);
		put(me, PlayerAction.ACTION_SP_PITCH_FADER);
		me = new PlayerEvent(1, pitchFader);
		me.setPort(2);
		put(me, PlayerAction.ACTION_SP_PITCH_FADER);
	
		//pitch buttons, depending on configured mode (0 = pitch bend, 1 = pitch value)
		int pitchMode = MidiPreferences_DenonHC4500.getInstance().getPitchButtonMode();
		PlayerEvent up, upDeck2, down, downDeck2, upALier, upBLier, downALier, downBLier;
		
		// Mode 0 binds bend actions for both deckA and deckB events. Mode 1 binds value actions
		// for deckA events only. Any other value binds no pitch buttons.
		switch (pitchMode) {
		case 0: 
			up = new PlayerEvent(1, 0, deckA, 8);
			upDeck2 = new PlayerEvent(1, 0, deckB, 8);
			down = new PlayerEvent(1, 0, deckA, 9);
			downDeck2 = new PlayerEvent(1, 0, deckB, 9);
			upALier = new PlayerEvent(2, 1, deckA, 8);
			upBLier = new PlayerEvent(2, 1,deckB, 8);
			downALier = new PlayerEvent(2, 1, deckA, 9);
			downBLier = new PlayerEvent(2, 1, deckB, 9);
				
			put(up, PlayerAction.ACTION_SP_PITCH_BEND_UP);
			put(upDeck2, PlayerAction.ACTION_SP_PITCH_BEND_UP);
			put(down, PlayerAction.ACTION_SP_PITCH_BEND_DOWN);
			put(downDeck2, PlayerAction.ACTION_SP_PITCH_BEND_DOWN);
			put(upALier, PlayerAction.ACTION_SP_PITCH_BEND_UP);
			put(upBLier, PlayerAction.ACTION_SP_PITCH_BEND_UP);
			put(downALier, PlayerAction.ACTION_SP_PITCH_BEND_DOWN);
			put(downBLier, PlayerAction.ACTION_SP_PITCH_BEND_DOWN);
			break;
		case 1:
			//pitch value buttons
			up = new PlayerEvent(1, 0, deckA, 8);
			down = new PlayerEvent(1, 0, deckA, 9);
			upALier = new PlayerEvent(2, 1, deckA, 8);
			downALier = new PlayerEvent(2, 1, deckA, 9);
			
			put(up, PlayerAction.ACTION_SP_PITCH_VALUE_UP);
			put(down, PlayerAction.ACTION_SP_PITCH_VALUE_DOWN);
			put(upALier, PlayerAction.ACTION_SP_PITCH_VALUE_UP);
			put(downALier, PlayerAction.ACTION_SP_PITCH_VALUE_DOWN);
			break;
		default:		
			break;
		}
		
		
		//loop in
		PlayerEvent stt, sttD2;
		stt = new PlayerEvent(1, 0, deckA, 55);
		put(stt, PlayerAction.ACTION_SP_SET_LOOP_IN);
		sttD2 = new PlayerEvent(2, 0, deckA, 55);
		put(sttD2, PlayerAction.ACTION_SP_SET_LOOP_IN);
		
		
		//loop out
		stt = new PlayerEvent(1, 1, deckA, 56);
		put(stt, PlayerAction.ACTION_SP_SET_LOOP_OUT);
		sttD2 = new PlayerEvent(2, 1, deckA, 56);
		put(sttD2, PlayerAction.ACTION_SP_SET_LOOP_OUT);		
				
		
		//sync button
		stt = new PlayerEvent(1, 0, deckA, 7);
		put(stt, PlayerAction.ACTION_SP_SYNC_BPM);
		sttD2 = new PlayerEvent(2, 1, deckA, 7);
		put(sttD2, PlayerAction.ACTION_SP_SYNC_BPM);				
		
		//playlist mode button
		stt = new PlayerEvent(1, 0, deckA, 2);
		put(stt, PlayerAction.ACTION_SP_PLAYLIST_MODE_ON_OFF);
		sttD2 = new PlayerEvent(2, 1, deckA, 2);
		put(sttD2, PlayerAction.ACTION_SP_PLAYLIST_MODE_ON_OFF);				
		
		//effect focus buttons
		//order : FLANGER, CUTOFF, RES
		stt = new PlayerEvent(1, 0, deckA, 18); 
		put(stt, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_FLANGER);
		sttD2 = new PlayerEvent(2, 1, deckA, 18);
		put(sttD2, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_FLANGER);	
		
		stt = new PlayerEvent(1, 0, deckA, 19);
		put(stt, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_CUTOFF);
		sttD2 = new PlayerEvent(2, 1, deckA, 19);
		put(sttD2, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_CUTOFF);
		
		stt = new PlayerEvent(1, 0, deckA, 20);
		put(stt, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_RESONANCE);
		sttD2 = new PlayerEvent(2, 1, deckA, 20);
		put(sttD2, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_RESONANCE);

		
		//Search buttons
		PlayerEvent searchForwardDeckA, searchForwardDeckB;		
		// Search buttons are bound for deckA and deckB events on both variants, four events per
		// direction.
		searchForwardDeckA = new PlayerEvent(1, 0, deckA, 16);
		searchForwardDeckB = new PlayerEvent(1, 0, deckB, 16);
		put(searchForwardDeckA, PlayerAction.ACTION_SP_SEARCH_FORWARD);
		put(searchForwardDeckB, PlayerAction.ACTION_SP_SEARCH_FORWARD);
		
		PlayerEvent searchBackwardDeckA, searchBackwardDeckB;			
		searchBackwardDeckA = new PlayerEvent(1, 0, deckA, 17);
		searchBackwardDeckB = new PlayerEvent(1, 0, deckB, 17);
		put(searchBackwardDeckA, PlayerAction.ACTION_SP_SEARCH_BACKWARD);
		put(searchBackwardDeckB, PlayerAction.ACTION_SP_SEARCH_BACKWARD);
		
		
		//Search Liers
		PlayerEvent searchForwardDeckALier, searchForwardDeckBLier;		
		searchForwardDeckALier = new PlayerEvent(2, 1, deckA, 16);
		searchForwardDeckBLier = new PlayerEvent(2, 1, deckB, 16);
		put(searchForwardDeckALier, PlayerAction.ACTION_SP_SEARCH_FORWARD);
		put(searchForwardDeckBLier, PlayerAction.ACTION_SP_SEARCH_FORWARD);
		
		PlayerEvent searchBackwardDeckALier, searchBackwardDeckBLier;
		searchBackwardDeckALier = new PlayerEvent(2, 1, deckA, 17);
		searchBackwardDeckBLier = new PlayerEvent(2, 1, deckB, 17);
		put(searchBackwardDeckALier, PlayerAction.ACTION_SP_SEARCH_BACKWARD);
		put(searchBackwardDeckBLier, PlayerAction.ACTION_SP_SEARCH_BACKWARD);
		
		
		PlayerEvent jogWheel;
		// The jog wheel and the playlist scroll use CC_JOGWHEEL in place of deckA.
		jogWheel = new PlayerEvent(1, 0, CC_JOGWHEEL, 81);
		put(jogWheel, PlayerAction.ACTION_SP_JOGWHEEL);
		jogWheel = new PlayerEvent(2, 1, CC_JOGWHEEL, 81);
		put(jogWheel, PlayerAction.ACTION_SP_JOGWHEEL);
		
		//playlist scroll and load, or effect control when playlist mode is off
		PlayerEvent fxRight, fxRightLier2, fxLeft, fxLeftLier;
		// The scroll and effect control events are built from identical arguments, as are the
		// load-selected and effects on/off events. Playlist mode decides which action they are
		// bound to.
		PlayerEvent playListScrollEvent = new PlayerEvent(1, 0, CC_JOGWHEEL, 84);
		PlayerEvent playListScrollEventLier = new PlayerEvent(2, 1, CC_JOGWHEEL, 84);
		PlayerEvent playListSelectedEvent = new PlayerEvent(1, 0, deckA, 40);
		PlayerEvent playListSelectedEventLier = new PlayerEvent(2, 1, deckA, 40);
		
		fxRight = new PlayerEvent(1, 0, CC_JOGWHEEL, 84);
		fxRightLier2 = new PlayerEvent(2, 1, CC_JOGWHEEL, 84);
		fxLeft = new PlayerEvent(1, 0, deckA, 40);
		fxLeftLier = new PlayerEvent(2, 1, deckA, 40);
		
		// Deck 1's playlist mode decides the (1, 0, ...) events and deck 2's decides the (2, 1,
		// ...) ones. Both default to off, so effect control stays bound until playlist mode is
		// switched on.
		if (getPrefs().isPlayListModeOn(1)) {
			put(playListScrollEvent, PlayerAction.ACTION_PL_SCROLL);
			put(playListSelectedEvent, PlayerAction.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE);
		} else {
			put(fxRight, PlayerAction.ACTION_MIXER_CONTROL_EFFECTS);
			put(fxLeft, PlayerAction.ACTION_MIXER_EFFECTS_ONOFF);
		}
		
		if (getPrefs().isPlayListModeOn(2)) {
			put(playListScrollEventLier, PlayerAction.ACTION_PL_SCROLL);
			put(playListSelectedEventLier, PlayerAction.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE);
		} else {
			put(fxRightLier2, PlayerAction.ACTION_MIXER_CONTROL_EFFECTS);
			put(fxLeftLier, PlayerAction.ACTION_MIXER_EFFECTS_ONOFF);
		}
		
		//pipes for Denon HC-4500
		me = new PlayerEvent(1, 0, deckA, 35);
		// Denon-specific actions share this map with the PlayerAction entries.
		put(me, Denon_MidiActions.ACTION_SP_TIME_MODE);
		me = new PlayerEvent(2, 1, deckA, 35);
		put(me, Denon_MidiActions.ACTION_SP_TIME_MODE);	
		
		me = new PlayerEvent(1, 0, deckA, 38);
		put(me, Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK);
		me = new PlayerEvent(2, 1, deckA, 38);
		put(me, Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK);		
		
		me = new PlayerEvent(1, 0, deckA, 23);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_1);
		me = new PlayerEvent(2, 1, deckA, 23);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_1);
		
		me = new PlayerEvent(1, 0, deckA, 24);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_2);
		me = new PlayerEvent(2, 1, deckA, 24);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_2);	
		
		me = new PlayerEvent(1, 0, deckA, 25);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_3);
		me = new PlayerEvent(2, 1, deckA, 25);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_3);
		
		me = new PlayerEvent(1, 0, deckA, 26);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_4);
		me = new PlayerEvent(2, 1, deckA, 26);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_4);	
		
		me = new PlayerEvent(1, 0, deckA, 27);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_5);
		me = new PlayerEvent(2, 1, deckA, 27);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_5);	
		
		me = new PlayerEvent(1, 0, deckA, 28);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_6);
		me = new PlayerEvent(2, 1, deckA, 28);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_6);				
		
		me = new PlayerEvent(1, 0, deckA, 7);
		put(me, PlayerAction.ACTION_SP_SYNC_BPM);
		me = new PlayerEvent(2, 1, deckA, 7);
		put(me, PlayerAction.ACTION_SP_SYNC_BPM);
		
		//direct play
		PlayerEvent startDirectplary, startDirectplayyLier2;		
		startDirectplary = new PlayerEvent(1, 0, deckA, 55);
		startDirectplayyLier2 = new PlayerEvent(2, 1, deckA, 55);
		put(startDirectplary, PlayerAction.ACTION_SP_DIRECT_PLAY);
		put(startDirectplayyLier2, PlayerAction.ACTION_SP_DIRECT_PLAY);
		
		//Play / Pause
		PlayerEvent play, playLier2;		
		play = new PlayerEvent(1, 0, deckA, 56);
		playLier2 = new PlayerEvent(2, 1, deckA, 56);
		put(play, PlayerAction.ACTION_SP_PLAY);
		put(playLier2, PlayerAction.ACTION_SP_PLAY);
		
		//Cue
		PlayerEvent cue, cueLier2;		
		cue = new PlayerEvent(1, 0, deckB, 56);
		cueLier2 = new PlayerEvent(2, 1, deckB, 56);
		put(cue, PlayerAction.ACTION_SP_CUE);
		put(cueLier2, PlayerAction.ACTION_SP_CUE);		
		
		//pitch/time or pitch range
		PlayerEvent ptorA, ptorDeckB, ptorLiarA, ptorLiarDeckB;		
		ptorA = new PlayerEvent(1, 0, deckA, 5);
		ptorDeckB = new PlayerEvent(1, 0, deckB, 5);
		ptorLiarA = new PlayerEvent(2, 1, deckA, 5);
		ptorLiarDeckB = new PlayerEvent(2, 1, deckB, 5);
		// Unlike most bindings, this one registers deckA and deckB events on both variants, four
		// in total.
		put(ptorA, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(ptorDeckB, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(ptorLiarA, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(ptorLiarDeckB, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		
		//switch pitch time value
		PlayerEvent switchPitchTime, switchPitchTimeLier;	
		switchPitchTime = new PlayerEvent(1, 0, deckA, 4);
		switchPitchTimeLier = new PlayerEvent(2, 1, deckA, 4);
		put(switchPitchTime, PlayerAction.ACTION_SP_SWITCH_PITCH_TIME);
		put(switchPitchTimeLier, PlayerAction.ACTION_SP_SWITCH_PITCH_TIME);

		
		PlayerEvent loopOn, loopOnLier;
		loopOn = new PlayerEvent(1, 0, deckA, 54);
		loopOnLier = new PlayerEvent(2, 1, deckA, 54);
		
		PlayerEvent loopOff, loopOffLier;
		loopOff = new PlayerEvent(1, 0, deckA, 57);
		loopOffLier = new PlayerEvent(2, 1, deckA, 57);
		
		PlayerEvent loopCall, loopCallLier;
		loopCall = new PlayerEvent(1, 0, deckA, 64);
		loopCallLier = new PlayerEvent(2, 1, deckA, 64);
		
		new PlayerEvent(1, 0, deckA, 37);
		new PlayerEvent(2, 1, deckA, 37);
		
		//cue save mode
		PlayerEvent cueSave, cueSaveLier;
		cueSave = new PlayerEvent(1, 0, deckA, 36);
		cueSaveLier = new PlayerEvent(2, 1, deckA, 36);
		put(cueSave, PlayerAction.ACTION_SP_ENABLE_CUE_SAVE_MODE);
		put(cueSaveLier, PlayerAction.ACTION_SP_ENABLE_CUE_SAVE_MODE);
				
		
		PlayerEvent quickdelete, quickdeleteLier;
		quickdelete = new PlayerEvent(1, 0, deckA, 48);
		quickdeleteLier = new PlayerEvent(2, 1, deckA, 48);
		
	}
	
	@Override
	public void preferenceChange(PreferenceChangeEvent evt) {
		// Any preference change rebuilds the whole map, reading the pitch and playlist modes
		// afresh.
		createDefaultMap();
	}

}
