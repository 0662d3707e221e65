/*
 * Builds the Swing ActionMap of keyboard actions for one of two sound players, chosen by the
 * number given to the constructor. Most names carry a "p" plus number prefix, so both players'
 * maps can be built side by side. A few unprefixed names are added to both maps, and a block of
 * global actions (quit, menu, view switches, crossfader, sample slots) goes only into player 1's
 * map. Each action receives this object, from which it can reach the mixer channel, the deck
 * through getDeck, and the key-state flags. Callers attach the map with bindTo, and keystrokes
 * reach an action only when that component's InputMap maps them to these names.
 */
package solvato;

import com.solvato.main.view.MainFrame;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;

public final class PlayerKeyBindings {
    
    /**
     * Filled only in the constructor; getActionMap and bindTo hand out this same instance.
     */
    private ActionMap actionMap;
    
    /**
     * Key-state flags with package access. This class never changes them after their initial
     * values, so any action object holding this instance may share state through them.
     */
    boolean loopKeyPressed = false;
    /**
     * Stays null until the first getDeck call, so read it only through that method.
     */
    private SoundPlayerPanel deck;
    /**
     * A value of 1 selects the first mixer channel, the left deck and the global bindings; any
     * other value selects the second channel and the right deck, and skips the global bindings.
     */
    int playerNumber;
   
    boolean searchAccelerated = false; 

    boolean brakeKeyPressed;
    boolean muteInputsPressed;
    boolean mutedByKey;
    boolean highKill = false;
    boolean midKill = false;
    boolean lowKill = false;    
    boolean loopPrefetch = false;    

    /**
     * Mixer channel whose volume and equalizer sliders the slider-step actions move; fixed at
     * construction.
     */
    MixerChannel playerSource; 
    
    /**
     * Constructor.
     * 
     * @param playerNumber the number of the player
     */
    public PlayerKeyBindings(int playerNumber) {
        this.playerNumber = playerNumber;
        actionMap = new ActionMap();
        
        if (playerNumber == 1) {
            playerSource = ApplicationContext.getInstance().getFirstChannel();
        } else {
            playerSource = ApplicationContext.getInstance().getSecondChannel();
        }
        // Names are "p" plus playerNumber plus a suffix, so player 1 registers "p1_play" and
        // player 2 "p2_play". Cue has one action for a single trigger and separate ones for key
        // press and release.
        registerAction("p" + playerNumber + "_play", 
                new PlayAction(this));
        registerAction("p" + playerNumber + "_cue", 
                new CueAction(this));  
        registerAction("p" + playerNumber + "_cue_pressed", 
                new CuePressedAction(this)); 
        registerAction("p" + playerNumber + "_cue_released", 
                new CueReleasedAction(this));   
        
        // Seeking
        registerAction("p" + playerNumber + "_rev", 
                new ReverseAction(this));   
        // These seek and load entries are put into the map directly. registerAction does the same
        // single put, so both ways give identical entries.
        actionMap.put("p" + playerNumber + "_trackForward", 
                new TrackForwardAction(this));  
        actionMap.put("p" + playerNumber + "_trackBackward", 
                new TrackBackwardAction(this));
        actionMap.put("p" + playerNumber + "_loadSelectedFile", 
                new LoadSelectedFileAction(this));
        actionMap.put("p" + playerNumber + "_searchForward", 
                new SearchForwardAction(this));
        actionMap.put("p" + playerNumber + "_searchBackward", 
                new SearchBackwardAction(this));  
        
        // Pitch  
        registerAction("p" + playerNumber + "_pitchBendUp_pressed", 
                new PitchBendUpPressedAction(this));
        registerAction("p" + playerNumber + "_pitchBendUp_released", 
                new PitchBendUpReleasedAction(this));
        registerAction("p" + playerNumber + "_pitchBendDown_pressed", 
                new PitchBendDownPressedAction(this));
        registerAction("p" + playerNumber + "_pitchBendDown_released", 
                new PitchBendDownReleasedAction(this)); 
        registerAction("p" + playerNumber + "_pitch_up", 
                new PitchUpAction(this));
        registerAction("p" + playerNumber + "_pitch_down", 
                new PitchDownAction(this));
        
        // Misc
        registerAction("playNextSong", 
                new PlayNextSongAction(this));    
        
        registerAction("autoMix", 
                new AutoMixAction(this));        
        
        registerAction("p" + playerNumber + "_frameSearchForward", 
                new FrameSearchForwardAction(this));
        registerAction("p" + playerNumber + "_frameSearchBackward", 
                new FrameSearchBackwardAction(this));
        registerAction("p" + playerNumber + "_mute_on", 
                new MuteOnAction(this));                       
        registerAction("p" + playerNumber + "_mute_off", 
                new MuteOffAction(this));  
        
        registerAction("talkover.manual", 
                new TalkOverManualAction(this));
        
        registerAction("search", 
                new SearchAction(this));     
        
        // Volume and equalizer sliders
        SliderStepAction action =
            new SliderStepAction(
                playerSource.getVolumeSlider(), true);
        registerAction("p" + playerNumber + "_volume_up", action);
        action = new SliderStepAction(playerSource.getVolumeSlider(), false);
        registerAction("p" + playerNumber + "_volume_down", action);
        action = new SliderStepAction(playerSource.getEqLowSlider(), true);
        registerAction("p" + playerNumber + "_eq_low_up", action);
        action = new SliderStepAction(playerSource.getEqLowSlider(), false);
        registerAction("p" + playerNumber + "_eq_low_down", action);
        action = new SliderStepAction(playerSource.getEqMidSlider(), true);
        registerAction("p" + playerNumber + "_eq_mid_up", action);
        action = new SliderStepAction(playerSource.getEqMidSlider(), false);
        registerAction("p" + playerNumber + "_eq_mid_down", action);
        action = new SliderStepAction(playerSource.getEqHighSlider(), true);
        registerAction("p" + playerNumber + "_eq_high_up", action);
        action = new SliderStepAction(playerSource.getEqHighSlider(), false);
        registerAction("p" + playerNumber + "_eq_high_down", action);   
                
//      ------ Equalizer kill ---------------------------------- 
        registerAction("p" + playerNumber + "_eq_high_kill_on", 
            new EqHighKillOnAction(this)); 
        registerAction("p" + playerNumber + "_eq_high_kill_off", 
            new EqHighKillOffAction(this)); 
        
        registerAction("p" + playerNumber + "_eq_mid_kill_on", 
            new EqMidKillOnAction(this)); 
        registerAction("p" + playerNumber + "_eq_mid_kill_off", 
            new EqMidKillOffAction(this)); 
        
        registerAction("p" + playerNumber + "_eq_low_kill_on", 
            new EqLowKillOnAction(this)); 
        registerAction("p" + playerNumber + "_eq_low_kill_off", 
            new EqLowKillOffAction(this)); 
        // ---------------------------------------------------------------------       
        registerAction("p" + playerNumber + "_" + "sync_bpm", 
                new SyncBpmAction(this));
        
        // EFX only if the feature is licensed
        if (LicenseChecker.hasFeature(1)) {
            registerAction("p" + playerNumber + "_efx_flanger_on", 
                    new FlangerOnAction(this));  
            
            registerAction("p" + playerNumber + "_efx_flanger_off", 
                    new FlangerOffAction(this));  
            
            registerAction("p" + playerNumber + "_efx_cutoff_on", 
                    new CutoffOnAction(this));  
            
            registerAction("p" + playerNumber + "_efx_cutoff_off", 
                    new CutoffOffAction(this));               
            
            registerAction("p" + playerNumber + "_efx_resonance_on", 
                    new ResonanceOnAction(this));
            
            registerAction("p" + playerNumber + "_efx_resonance_off", 
                    new ResonanceOffAction(this));                
        }  
        
        registerAction("p" + playerNumber + "_monitor_onoff", 
                new MonitorToggleAction(this));       
    
        // Global Bindings
        if (playerNumber == 1) {
            registerAction("quit", new QuitAction(this));
            registerAction("menu", new MenuAction(this));            
            
            // gui display bindings
            registerAction("gui.show_mixer", 
                    new ShowMixerAction(this));
            registerAction("gui.show_filearchive", 
                    new ShowFileArchiveAction(this));
            registerAction("gui.show_mastger", 
                    new ShowMasterAction(this));

            // Crossfader steps reuse SliderStepAction, with true for a step right and false for a
            // step left. The move2right and move2left entries are separate action classes that
            // receive this object.
            Crossfader crossfader = 
                ApplicationContext.getInstance().getMixer().getCrossfader();
            action = 
                new SliderStepAction(crossfader, true);
            registerAction("crossfader_right", action);
            action = new SliderStepAction(crossfader, false);
            registerAction("crossfader_left", action);                
            registerAction("crossfader_move2right", 
                    new CrossfaderMoveRightAction(this));
            registerAction("crossfader_move2left", 
                    new CrossfaderMoveLeftAction(this));                
            

            // MinimizeToTray
            registerAction("minimize_to_tray", 
                    new MinimizeToTrayAction(this));
            // Mini-GUI-Mode
            registerAction("switch_to_minimode", 
                    new MiniModeAction(this));  
            registerAction("change_playlist_fokus", 
                    new ChangePlaylistFocusAction(this));
            
            // Sample slot keys are bound only when this feature check passes. Every slot gets an
            // _on action built with KEY_PRESSED and an _off action built with KEY_RELEASED, and
            // all of them share the sample player's slot button array.
            if (LicenseChecker.hasFeature(19)) {
                
                LearnToggleButton[] buttons = ApplicationContext.getInstance().
                getSamplePlayer().getSlotButtons();
                
                registerAction("sampleplayer.slot1_on", 
                        new SampleSlot1OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot1_off",
                        new SampleSlot1OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                // Slots 2, 3, 15 and 16 use PressButton and ReleaseButton classes numbered one
                // below the slot. The other slots use SampleSlot classes numbered with the slot
                // itself.
                registerAction("sampleplayer.slot2_on", 
                        new PressButton1Action(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot2_off", 
                        new ReleaseButton1Action(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot3_on", 
                        new PressButton2Action(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot3_off", 
                        new ReleaseButton2Action(this, KeyEvent.KEY_RELEASED, buttons));
                
                
                registerAction("sampleplayer.slot4_on", 
                        new SampleSlot4OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot4_off", 
                        new SampleSlot4OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot5_on", 
                        new SampleSlot5OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot5_off", 
                        new SampleSlot5OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot6_on", 
                        new SampleSlot6OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot6_off", 
                        new SampleSlot6OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot7_on", 
                        new SampleSlot7OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot7_off", 
                        new SampleSlot7OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot8_on", 
                        new SampleSlot8OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot8_off", 
                        new SampleSlot8OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot9_on", 
                        new SampleSlot9OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot9_off", 
                        new SampleSlot9OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                
                registerAction("sampleplayer.slot10_on", 
                        new SampleSlot10OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot10_off", 
                        new SampleSlot10OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot11_on", 
                        new SampleSlot11OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot11_off", 
                        new SampleSlot11OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot12_on", 
                        new SampleSlot12OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot12_off", 
                        new SampleSlot12OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot13_on", 
                        new SampleSlot13OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot13_off", 
                        new SampleSlot13OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot14_on", 
                        new SampleSlot14OnAction(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot14_off", 
                        new SampleSlot14OffAction(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot15_on", 
                        new PressButton14Action(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot15_off", 
                        new ReleaseButton14Action(this, KeyEvent.KEY_RELEASED, buttons));
                
                registerAction("sampleplayer.slot16_on", 
                        new PressButton15Action(this, KeyEvent.KEY_PRESSED, buttons));
                registerAction("sampleplayer.slot16_off", 
                        new ReleaseButton15Action(this, KeyEvent.KEY_RELEASED, buttons)); 
            }            
        }        
    }

    /**
     * @return Returns the deck.
     */
    public final SoundPlayerPanel getDeck() {
        if (deck == null) {
            if (playerNumber == 1) {
                deck = MainFrame.getInstance().
                getPlayer().getLeftPlayer();
            } else {
                deck = MainFrame.getInstance().
                getPlayer().getRightPlayer();
            }
        }
        return deck;
    }

    /**
     * @return Returns the actionMap.
     */
    public final ActionMap getActionMap() {
        return actionMap;
    }

    /**
     * Binds action map on given component.
     * 
     * @param component the Component
     */
    public final void bindTo(final JComponent component) {
        component.setActionMap(actionMap);
    }

    /**
     * Registers an Action in the action map.
     * 
     * @param name String
     * @param action Action
     */
    private void registerAction(String name, Action action) {
        actionMap.put(name, action);
    }
}
