/*
 * Lists the actions a MIDI controller can bind, each with the key that names the deck's keyboard
 * action it fires and the group it belongs to. PlayerMidiReceiver puts one PlayerMidiAction for
 * each constant into its action map, and that action looks up "p" + deck + "_" + key in the deck's
 * action map.
 */
package solvato;

/**
 * Actions a MIDI controller can trigger. The key names the deck's keyboard action
 * ("p" + deck + "_" + key in {@link PlayerKeyBindings}); pressed/released pairs add "_pressed" or
 * "_released".
 */
public enum PlayerAction implements ActionKey
{
    ACTION_SP_PLAY("play", ActionGroup.SOUNDPLAYER),
    ACTION_SP_CUE("cue", ActionGroup.SOUNDPLAYER),
    /**
     * Shares the key "play" with ACTION_SP_PLAY, so both fire the same deck action, e.g. "p1_play"
     * for deck 1.
     */
    ACTION_SP_DIRECT_PLAY("play", ActionGroup.SOUNDPLAYER),
    ACTION_SP_PITCH_FADER("pitch_fader", ActionGroup.SOUNDPLAYER),
    /**
     * The two pitch bend keys are the only ones PlayerMidiAction suffixes, giving e.g.
     * "p2_pitchBendUp_pressed" and "p2_pitchBendUp_released"; releases of all other keys are
     * dropped.
     */
    ACTION_SP_PITCH_BEND_UP("pitchBendUp", ActionGroup.SOUNDPLAYER),
    ACTION_SP_PITCH_BEND_DOWN("pitchBendDown", ActionGroup.SOUNDPLAYER),
    ACTION_SP_PITCH_VALUE_UP("pitch_up", ActionGroup.SOUNDPLAYER),
    ACTION_SP_PITCH_VALUE_DOWN("pitch_down", ActionGroup.SOUNDPLAYER),
    ACTION_SP_SET_LOOP_IN("loop_in", ActionGroup.SOUNDPLAYER),
    ACTION_SP_SET_LOOP_OUT("loop_out", ActionGroup.SOUNDPLAYER),
    ACTION_SP_SYNC_BPM("sync_bpm", ActionGroup.SOUNDPLAYER),
    ACTION_SP_PLAYLIST_MODE_ON_OFF("playlist_mode", ActionGroup.SOUNDPLAYER),
    ACTION_SP_SEARCH_FORWARD("searchForward", ActionGroup.SOUNDPLAYER),
    ACTION_SP_SEARCH_BACKWARD("searchBackward", ActionGroup.SOUNDPLAYER),
    ACTION_SP_JOGWHEEL("jogwheel", ActionGroup.SOUNDPLAYER),
    ACTION_SP_SWITCH_PITCH_TIME("switch_pitch_time", ActionGroup.SOUNDPLAYER),
    ACTION_SP_ENABLE_CUE_SAVE_MODE("cue_save_mode", ActionGroup.SOUNDPLAYER),
    ACTION_MIXER_SET_FOCUS_TO_FLANGER("efx_flanger_on", ActionGroup.MIXER),
    ACTION_MIXER_SET_FOCUS_TO_CUTOFF("efx_cutoff_on", ActionGroup.MIXER),
    ACTION_MIXER_SET_FOCUS_TO_RESONANCE("efx_resonance_on", ActionGroup.MIXER),
    ACTION_MIXER_CONTROL_EFFECTS("efx_control", ActionGroup.MIXER),
    ACTION_MIXER_EFFECTS_ONOFF("efx_onoff", ActionGroup.MIXER),
    ACTION_PL_SCROLL("playlist_scroll", ActionGroup.PLAYLIST),
    ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE("loadSelectedFile", ActionGroup.PLAYLIST);

    public final String key;

    public final ActionGroup group;

    private PlayerAction(String key, ActionGroup group)
    {
        this.key = key;
        this.group = group;
    }
}
