/*
 * Singleton store for HC-4500 settings: per-deck playlist mode, pitch button mode and time mode,
 * each read with a default when unset. Setters write straight to the inherited preferences object,
 * and readers such as the setup panel and the input map fetch values on every call.
 */
package com.solvato.midi.denonhc4500;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

public class MidiPreferences_DenonHC4500 extends UMPreferences {
	
	private static MidiPreferences_DenonHC4500 sharedInstance = null;
	
	public static synchronized MidiPreferences_DenonHC4500 getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new MidiPreferences_DenonHC4500();		
		}
		return sharedInstance;
	}
	
	
	private MidiPreferences_DenonHC4500() {		
		init(); 
	}
	
	private static String timeModeKey = "timemode";
	
	private void init() {
	}
	
	@Override
	protected int getKeyCount() {
		return 2;
	}

	@Override
	protected void createDefaultPreferences() {
		// Writes the current value back, or 0 when none is stored, so the pitch mode key exists
		// once defaults are created.
		setPitchButtonMode(getPitchButtonMode());
	}
	
	public boolean isPlayListModeOn(int deckId) {
		return preferences.getBoolean("playlist_mode_on" + deckId, false);
	}
	
	public void setPlayListModeOn(int deckId, boolean mode) {
		preferences.putBoolean("playlist_mode_on" + deckId, mode);
	}
	
	// 0 = pitch bend, 1 = pitch value
	public int getPitchButtonMode() {
		return preferences.getInt("pitch_button_mode", 0);
	}
	
	public void setPitchButtonMode(int value) {
		preferences.putInt("pitch_button_mode", value);
	}

	@Override
	public void preferenceChange(PreferenceChangeEvent evt) { 	
	}
	
	public void setTimeMode(int timeMode) {
		preferences.putInt(timeModeKey, timeMode);		
	}
	
	public int getTimeMode() {
		return preferences.getInt(timeModeKey, 0);
	}
	 
}
