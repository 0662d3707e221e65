/*
 * Builds the table that turns incoming HC-4500 MIDI events into player, mixer, playlist and
 * device-specific actions, with matching bindings for each of the two decks. createDefaultMap
 * discards the old table and refills it. While doing so it reads the pitch button mode and each
 * deck's playlist mode from the preferences singleton, so those settings decide which actions some
 * buttons trigger. Because the constructor registers this map as a preference listener, each
 * change notification rebuilds the whole table and a changed mode takes effect on the next
 * rebuild.
 */
package com.solvato.midi.denonhc4500;

import java.util.HashMap;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import solvato.ActionMap;
import solvato.PlayerAction;
import solvato.PlayerEvent;

public class MidiInputMap_DenonHC4500 extends ActionMap implements PreferenceChangeListener {

	public MidiInputMap_DenonHC4500(String name) {
		super(name);
		// Ties this map to the preferences singleton; preferenceChange below rebuilds the map each
		// time it is notified.
		getPrefs().addPreferencesChangeListener(this);
	}

	private MidiPreferences_DenonHC4500 getPrefs() {
		return MidiPreferences_DenonHC4500.getInstance();
	}
	
	
	@Override
	protected void createDefaultMap() {
		System.out.println("+++++++++++ create new midinputmap for Denon HC-4500 ");
		
		// A fresh table drops every binding from the previous build, including the pitch bindings
		// of the other mode and the playlist or effect bindings of the other playlist state.
		map = new HashMap();
        
		//play and cue
        PlayerEvent me;
        // Deck 1 events pass 1 and 0 as their first two arguments, and the deck 2 variants pass 2
        // and 1. The last argument is what separates one button from another within a deck.
        me = new PlayerEvent(1, 0, NOTE_ON, 67);
		put(me, PlayerAction.ACTION_SP_PLAY);
		me = new PlayerEvent(2, 1, NOTE_ON, 67);
		put(me, PlayerAction.ACTION_SP_PLAY);
		
		me = new PlayerEvent(1, 0, NOTE_ON, 66);
		put(me, PlayerAction.ACTION_SP_CUE);
		me = new PlayerEvent(2, 1, NOTE_ON, 66);
		put(me, PlayerAction.ACTION_SP_CUE);	

		
		// The fader uses the two-argument form plus setPort: here the first argument is 0 for deck
		// 1 and 1 for deck 2, while the port is 1 and 2.
		me = new PlayerEvent(0, pitchFader);
		me.setPort(1);
		put(me, PlayerAction.ACTION_SP_PITCH_FADER);
		me = new PlayerEvent(1, pitchFader);
		me.setPort(2);
		put(me, PlayerAction.ACTION_SP_PITCH_FADER);
	
		//pitch buttons, depending on configured mode (0 = pitch bend, 1 = pitch value)
		int pitchMode = MidiPreferences_DenonHC4500.getInstance().getPitchButtonMode();
		PlayerEvent up, upReleased, down, downReleased, upDeck2, upReleasedDeck2, downDeck2, downReleasedDeck2;
		
		// Mode 0 binds bend actions for both NOTE_ON and NOTE_OFF events. Mode 1 binds value actions
		// for NOTE_ON events only. Any other value binds no pitch buttons.
		switch (pitchMode) {
		case 0: 
			// Buttons 8 and 9 are pitch up and pitch down on both decks in either mode; only the
			// bound actions and the presence of release bindings differ.
			up = new PlayerEvent(1, 0, NOTE_ON, 8);
			upReleased = new PlayerEvent(1, 0, NOTE_OFF, 8);
			down = new PlayerEvent(1, 0, NOTE_ON, 9);
			downReleased = new PlayerEvent(1, 0, NOTE_OFF, 9);
			upDeck2 = new PlayerEvent(2, 1, NOTE_ON, 8);
			upReleasedDeck2 = new PlayerEvent(2, 1,NOTE_OFF, 8);
			downDeck2 = new PlayerEvent(2, 1, NOTE_ON, 9);
			downReleasedDeck2 = new PlayerEvent(2, 1, NOTE_OFF, 9);
				
			// Both press and release are bound, so the bend action is triggered on release as well
			// as on press.
			put(up, PlayerAction.ACTION_SP_PITCH_BEND_UP);
			put(upReleased, PlayerAction.ACTION_SP_PITCH_BEND_UP);
			put(down, PlayerAction.ACTION_SP_PITCH_BEND_DOWN);
			put(downReleased, PlayerAction.ACTION_SP_PITCH_BEND_DOWN);
			put(upDeck2, PlayerAction.ACTION_SP_PITCH_BEND_UP);
			put(upReleasedDeck2, PlayerAction.ACTION_SP_PITCH_BEND_UP);
			put(downDeck2, PlayerAction.ACTION_SP_PITCH_BEND_DOWN);
			put(downReleasedDeck2, PlayerAction.ACTION_SP_PITCH_BEND_DOWN);
			break;
		case 1:
			//pitch value buttons
			up = new PlayerEvent(1, 0, NOTE_ON, 8);
			down = new PlayerEvent(1, 0, NOTE_ON, 9);
			upDeck2 = new PlayerEvent(2, 1, NOTE_ON, 8);
			downDeck2 = new PlayerEvent(2, 1, NOTE_ON, 9);
			
			// Only presses are bound here, so releasing the buttons triggers nothing in this mode.
			put(up, PlayerAction.ACTION_SP_PITCH_VALUE_UP);
			put(down, PlayerAction.ACTION_SP_PITCH_VALUE_DOWN);
			put(upDeck2, PlayerAction.ACTION_SP_PITCH_VALUE_UP);
			put(downDeck2, PlayerAction.ACTION_SP_PITCH_VALUE_DOWN);
			break;
		default:		
			break;
		}
		
		
		//loop in
		PlayerEvent stt, sttD2;
		stt = new PlayerEvent(1, 0, NOTE_ON, 55);
		put(stt, PlayerAction.ACTION_SP_SET_LOOP_IN);
		sttD2 = new PlayerEvent(2, 0, NOTE_ON, 55);
		put(sttD2, PlayerAction.ACTION_SP_SET_LOOP_IN);
		
		
		//loop out
		stt = new PlayerEvent(1, 1, NOTE_ON, 56);
		put(stt, PlayerAction.ACTION_SP_SET_LOOP_OUT);
		sttD2 = new PlayerEvent(2, 1, NOTE_ON, 56);
		put(sttD2, PlayerAction.ACTION_SP_SET_LOOP_OUT);		
				
		
		//sync button
		stt = new PlayerEvent(1, 0, NOTE_ON, 7);
		put(stt, PlayerAction.ACTION_SP_SYNC_BPM);
		sttD2 = new PlayerEvent(2, 1, NOTE_ON, 7);
		put(sttD2, PlayerAction.ACTION_SP_SYNC_BPM);				
		
		//playlist mode button
		stt = new PlayerEvent(1, 0, NOTE_ON, 2);
		// This button toggles playlist mode, but whether scroll and select act on the playlist is
		// decided only when the map is rebuilt from the stored playlist mode.
		put(stt, PlayerAction.ACTION_SP_PLAYLIST_MODE_ON_OFF);
		sttD2 = new PlayerEvent(2, 1, NOTE_ON, 2);
		put(sttD2, PlayerAction.ACTION_SP_PLAYLIST_MODE_ON_OFF);				
		
		//effect focus buttons
		//order : FLANGER, CUTOFF, RES
		stt = new PlayerEvent(1, 0, NOTE_ON, 18); 
		put(stt, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_FLANGER);
		sttD2 = new PlayerEvent(2, 1, NOTE_ON, 18);
		put(sttD2, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_FLANGER);	
		
		stt = new PlayerEvent(1, 0, NOTE_ON, 19);
		put(stt, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_CUTOFF);
		sttD2 = new PlayerEvent(2, 1, NOTE_ON, 19);
		put(sttD2, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_CUTOFF);
		
		stt = new PlayerEvent(1, 0, NOTE_ON, 20);
		put(stt, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_RESONANCE);
		sttD2 = new PlayerEvent(2, 1, NOTE_ON, 20);
		put(sttD2, PlayerAction.ACTION_MIXER_SET_FOCUS_TO_RESONANCE);

		
		//Search buttons
		PlayerEvent searchForwardPressed, searchForwardReleased;		
		// Search buttons are bound for NOTE_ON and NOTE_OFF events on both variants, four events per
		// direction.
		searchForwardPressed = new PlayerEvent(1, 0, NOTE_ON, 16);
		searchForwardReleased = new PlayerEvent(1, 0, NOTE_OFF, 16);
		put(searchForwardPressed, PlayerAction.ACTION_SP_SEARCH_FORWARD);
		put(searchForwardReleased, PlayerAction.ACTION_SP_SEARCH_FORWARD);
		
		PlayerEvent searchBackwardPressed, searchBackwardReleased;			
		searchBackwardPressed = new PlayerEvent(1, 0, NOTE_ON, 17);
		searchBackwardReleased = new PlayerEvent(1, 0, NOTE_OFF, 17);
		put(searchBackwardPressed, PlayerAction.ACTION_SP_SEARCH_BACKWARD);
		put(searchBackwardReleased, PlayerAction.ACTION_SP_SEARCH_BACKWARD);
		
		
		//Search buttons of deck 2
		PlayerEvent searchForwardPressedDeck2, searchForwardReleasedDeck2;		
		searchForwardPressedDeck2 = new PlayerEvent(2, 1, NOTE_ON, 16);
		searchForwardReleasedDeck2 = new PlayerEvent(2, 1, NOTE_OFF, 16);
		put(searchForwardPressedDeck2, PlayerAction.ACTION_SP_SEARCH_FORWARD);
		put(searchForwardReleasedDeck2, PlayerAction.ACTION_SP_SEARCH_FORWARD);
		
		PlayerEvent searchBackwardPressedDeck2, searchBackwardReleasedDeck2;
		searchBackwardPressedDeck2 = new PlayerEvent(2, 1, NOTE_ON, 17);
		searchBackwardReleasedDeck2 = new PlayerEvent(2, 1, NOTE_OFF, 17);
		put(searchBackwardPressedDeck2, PlayerAction.ACTION_SP_SEARCH_BACKWARD);
		put(searchBackwardReleasedDeck2, PlayerAction.ACTION_SP_SEARCH_BACKWARD);
		
		
		PlayerEvent jogWheel;
		// The jog wheel and the playlist scroll use CC_JOGWHEEL in place of NOTE_ON.
		jogWheel = new PlayerEvent(1, 0, CC_JOGWHEEL, 81);
		put(jogWheel, PlayerAction.ACTION_SP_JOGWHEEL);
		jogWheel = new PlayerEvent(2, 1, CC_JOGWHEEL, 81);
		put(jogWheel, PlayerAction.ACTION_SP_JOGWHEEL);
		
		//playlist scroll and load, or effect control when playlist mode is off
		PlayerEvent fxRight, fxRightDeck2, fxLeft, fxLeftDeck2;
		// The scroll and select events share their arguments with fxRight and fxLeft. For each
		// deck exactly one pair is put, chosen by that deck's playlist mode, so controller 84
		// either scrolls the playlist or controls effects, and note 40 either loads the selected
		// file or switches effects on and off.
		PlayerEvent playListScrollEvent = new PlayerEvent(1, 0, CC_JOGWHEEL, 84);
		PlayerEvent playListScrollEventDeck2 = new PlayerEvent(2, 1, CC_JOGWHEEL, 84);
		PlayerEvent playListSelectedEvent = new PlayerEvent(1, 0, NOTE_ON, 40);
		PlayerEvent playListSelectedEventDeck2 = new PlayerEvent(2, 1, NOTE_ON, 40);
		
		fxRight = new PlayerEvent(1, 0, CC_JOGWHEEL, 84);
		fxRightDeck2 = new PlayerEvent(2, 1, CC_JOGWHEEL, 84);
		fxLeft = new PlayerEvent(1, 0, NOTE_ON, 40);
		fxLeftDeck2 = new PlayerEvent(2, 1, NOTE_ON, 40);
		
		// Deck ids 1 and 2 match the preference keys playlist_mode_on1 and playlist_mode_on2. With
		// no stored value the mode is off and the effect bindings are used.
		if (getPrefs().isPlayListModeOn(1)) {
			put(playListScrollEvent, PlayerAction.ACTION_PL_SCROLL);
			put(playListSelectedEvent, PlayerAction.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE);
		} else {
			put(fxRight, PlayerAction.ACTION_MIXER_CONTROL_EFFECTS);
			put(fxLeft, PlayerAction.ACTION_MIXER_EFFECTS_ONOFF);
		}
		
		// Deck 2 is checked independently, so one deck can browse the playlist while the other
		// controls effects.
		if (getPrefs().isPlayListModeOn(2)) {
			put(playListScrollEventDeck2, PlayerAction.ACTION_PL_SCROLL);
			put(playListSelectedEventDeck2, PlayerAction.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE);
		} else {
			put(fxRightDeck2, PlayerAction.ACTION_MIXER_CONTROL_EFFECTS);
			put(fxLeftDeck2, PlayerAction.ACTION_MIXER_EFFECTS_ONOFF);
		}
		
		//pipes for Denon HC-4500
		me = new PlayerEvent(1, 0, NOTE_ON, 35);
		// Device-specific keys from Denon_MidiActions are put the same way as PlayerAction keys.
		put(me, Denon_MidiActions.ACTION_SP_TIME_MODE);
		me = new PlayerEvent(2, 1, NOTE_ON, 35);
		put(me, Denon_MidiActions.ACTION_SP_TIME_MODE);	
		
		me = new PlayerEvent(1, 0, NOTE_ON, 38);
		put(me, Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK);
		me = new PlayerEvent(2, 1, NOTE_ON, 38);
		put(me, Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK);		
		
		// Notes 23 to 28 load cue points 1 to 6 in order, so cue point n is note 22 + n; for
		// example, note 25 loads cue point 3.
		me = new PlayerEvent(1, 0, NOTE_ON, 23);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_1);
		me = new PlayerEvent(2, 1, NOTE_ON, 23);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_1);
		
		me = new PlayerEvent(1, 0, NOTE_ON, 24);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_2);
		me = new PlayerEvent(2, 1, NOTE_ON, 24);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_2);	
		
		me = new PlayerEvent(1, 0, NOTE_ON, 25);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_3);
		me = new PlayerEvent(2, 1, NOTE_ON, 25);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_3);
		
		me = new PlayerEvent(1, 0, NOTE_ON, 26);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_4);
		me = new PlayerEvent(2, 1, NOTE_ON, 26);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_4);	
		
		me = new PlayerEvent(1, 0, NOTE_ON, 27);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_5);
		me = new PlayerEvent(2, 1, NOTE_ON, 27);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_5);	
		
		me = new PlayerEvent(1, 0, NOTE_ON, 28);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_6);
		me = new PlayerEvent(2, 1, NOTE_ON, 28);
		put(me, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_6);				
		
		me = new PlayerEvent(1, 0, NOTE_ON, 7);
		put(me, PlayerAction.ACTION_SP_SYNC_BPM);
		me = new PlayerEvent(2, 1, NOTE_ON, 7);
		put(me, PlayerAction.ACTION_SP_SYNC_BPM);
		
		//direct play
		PlayerEvent startDirectPlay, startDirectPlayDeck2;		
		startDirectPlay = new PlayerEvent(1, 0, NOTE_ON, 55);
		startDirectPlayDeck2 = new PlayerEvent(2, 1, NOTE_ON, 55);
		put(startDirectPlay, PlayerAction.ACTION_SP_DIRECT_PLAY);
		put(startDirectPlayDeck2, PlayerAction.ACTION_SP_DIRECT_PLAY);
		
		//Play / Pause
		PlayerEvent play, playDeck2;		
		play = new PlayerEvent(1, 0, NOTE_ON, 56);
		playDeck2 = new PlayerEvent(2, 1, NOTE_ON, 56);
		put(play, PlayerAction.ACTION_SP_PLAY);
		put(playDeck2, PlayerAction.ACTION_SP_PLAY);
		
		//Cue
		PlayerEvent cue, cueDeck2;		
		// Cue is bound to the release of note 56 while play is bound to its press, so one button
		// gives play on press and cue on release.
		cue = new PlayerEvent(1, 0, NOTE_OFF, 56);
		cueDeck2 = new PlayerEvent(2, 1, NOTE_OFF, 56);
		put(cue, PlayerAction.ACTION_SP_CUE);
		put(cueDeck2, PlayerAction.ACTION_SP_CUE);		
		
		//pitch/time or pitch range
		PlayerEvent ptorPressed, ptorReleased, ptorPressedDeck2, ptorReleasedDeck2;		
		ptorPressed = new PlayerEvent(1, 0, NOTE_ON, 5);
		ptorReleased = new PlayerEvent(1, 0, NOTE_OFF, 5);
		ptorPressedDeck2 = new PlayerEvent(2, 1, NOTE_ON, 5);
		ptorReleasedDeck2 = new PlayerEvent(2, 1, NOTE_OFF, 5);
		// Unlike most bindings, this one registers NOTE_ON and NOTE_OFF events on both variants, four
		// in total.
		put(ptorPressed, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(ptorReleased, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(ptorPressedDeck2, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(ptorReleasedDeck2, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		
		//switch pitch time value
		PlayerEvent switchPitchTime, switchPitchTimeDeck2;	
		// Note 4 switches pitch/time directly through PlayerAction, while note 5 above goes
		// through the device-specific key on both press and release.
		switchPitchTime = new PlayerEvent(1, 0, NOTE_ON, 4);
		switchPitchTimeDeck2 = new PlayerEvent(2, 1, NOTE_ON, 4);
		put(switchPitchTime, PlayerAction.ACTION_SP_SWITCH_PITCH_TIME);
		put(switchPitchTimeDeck2, PlayerAction.ACTION_SP_SWITCH_PITCH_TIME);

		
		PlayerEvent loopOn, loopOnDeck2;
		loopOn = new PlayerEvent(1, 0, NOTE_ON, 54);
		loopOnDeck2 = new PlayerEvent(2, 1, NOTE_ON, 54);
		
		PlayerEvent loopOff, loopOffDeck2;
		loopOff = new PlayerEvent(1, 0, NOTE_ON, 57);
		loopOffDeck2 = new PlayerEvent(2, 1, NOTE_ON, 57);
		
		PlayerEvent loopCall, loopCallDeck2;
		loopCall = new PlayerEvent(1, 0, NOTE_ON, 64);
		loopCallDeck2 = new PlayerEvent(2, 1, NOTE_ON, 64);
		
		new PlayerEvent(1, 0, NOTE_ON, 37);
		new PlayerEvent(2, 1, NOTE_ON, 37);
		
		//cue save mode
		PlayerEvent cueSave, cueSaveDeck2;
		cueSave = new PlayerEvent(1, 0, NOTE_ON, 36);
		cueSaveDeck2 = new PlayerEvent(2, 1, NOTE_ON, 36);
		// Note 36 on either deck enables cue save mode; only presses are bound.
		put(cueSave, PlayerAction.ACTION_SP_ENABLE_CUE_SAVE_MODE);
		put(cueSaveDeck2, PlayerAction.ACTION_SP_ENABLE_CUE_SAVE_MODE);
				
		
		PlayerEvent quickdelete, quickdeleteDeck2;
		quickdelete = new PlayerEvent(1, 0, NOTE_ON, 48);
		quickdeleteDeck2 = new PlayerEvent(2, 1, NOTE_ON, 48);
		
	}
	
	@Override
	public void preferenceChange(PreferenceChangeEvent evt) {
		// The map is rebuilt from scratch instead of being patched, so each notification triggers
		// a full rebuild whichever key changed.
		createDefaultMap();
	}

}
