package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.Timer;

import com.solvato.midi.denonhc4500.Denon_MidiActions;
import com.solvato.midi.denonhc4500.MidiPreferences_DenonHC4500;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * Host of the MIDI controller actions: holds the controller state they share (trigger threshold,
 * modes, held play) and reaches the decks, the mixer channels and the library for them.
 * {@link PlayerMidiReceiver} creates one and lets it {@link #install} its actions.
 */
final class MidiControllerHost
{
    /** Deck controls: 0 = primary (monitor toggle, fader), 1 = secondary (keep level, gain). */
    static int deckMode;

    /** Jog wheel: 0 = pitch / frame search, 1 = library, 2 = playlist. */
    static int jogMode;

    /** 1 = the library tree has the controller focus, 0 = the deck. */
    static int focusMode;

    /** Button values above it trigger (presses); releases (0) do not. */
    int triggerThreshold;

    /** Set once a hold has started play; cue clears it. */
    boolean playHeld;

    /** Volume reset adds 100 to the current value instead of setting 100. */
    boolean volumeResetRelative;

    /** 1: the pitch/time-or-range button switches pitch/time, else it cycles the pitch range. */
    int pitchMode;

    /** Pitch mode: tempo changes move the pitch; false = time mode (the pitch is locked). */
    boolean isPitchMode1 = true;

    /** Lowest controller button (data1) that selects a player. */
    int panelLimit;

    /** Index 0: player 1, checks until the cue panel stands at slot 1, then restarts the player. */
    final Timer[] restartTimers = { new Timer(100, new PlayerRestartListener(this)) };

    final MixerButton firstMixerButton = new MixerButton(true);

    final MixerButton secondMixerButton = new MixerButton(false);

    /** Puts the actions for the player keys they serve into the receiver's map. */
    void install(ActionMap actions)
    {
        actions.put(PlayerAction.ACTION_SP_PLAY, new PlayerPlayButtonAction(this));
        actions.put(PlayerAction.ACTION_SP_CUE, new PlayerCueAction(this));
        actions.put(PlayerAction.ACTION_SP_DIRECT_PLAY, new PlayerHoldAction(this));
        actions.put(PlayerAction.ACTION_SP_JOGWHEEL, new JogWheelListener(this));
        actions.put(PlayerAction.ACTION_MIXER_EFFECTS_ONOFF, new MixerButtonListener(this));
        actions.put(PlayerAction.ACTION_SP_PITCH_FADER, onPress((sp, e) -> {
            PitchSlider v = sp.getPitchSlider();
            v.setValue(v.getMinimum() + e.getValue() * (v.getMaximum() - v.getMinimum()) / 16383);
        }));
        actions.put(PlayerAction.ACTION_SP_SET_LOOP_IN, onPress((sp, e) -> sp.getPlayerModel().setLoopStart(sp.getPlayerModel().getPosition())));
        actions.put(PlayerAction.ACTION_SP_SET_LOOP_OUT, onPress((sp, e) -> sp.getPlayerModel().setLoopEnd(sp.getPlayerModel().getPosition())));
        actions.put(PlayerAction.ACTION_SP_PLAYLIST_MODE_ON_OFF, onPress((sp, e) -> {
            MidiPreferences_DenonHC4500 prefs = MidiPreferences_DenonHC4500.getInstance();
            prefs.setPlayListModeOn(sp.getPlayerId(), !prefs.isPlayListModeOn(sp.getPlayerId()));
            prefs.preferencesChanged();
        }));
        actions.put(PlayerAction.ACTION_MIXER_CONTROL_EFFECTS, onPress(this::controlEffects));
        actions.put(PlayerAction.ACTION_PL_SCROLL, onPress((sp, e) -> jogwheelForPlaylistMode(sp.getPlayerId(), e)));
        actions.put(PlayerAction.ACTION_SP_SWITCH_PITCH_TIME, onPress((sp, e) -> switchPitchTime()));
        actions.put(PlayerAction.ACTION_SP_ENABLE_CUE_SAVE_MODE, onPress((sp, e) -> sp.setCueModeActive(!sp.cueMode)));
        actions.put(Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK, onPress((sp, e) -> {
            SystemPreferences prefs = SystemPreferences.getInstance();
            prefs.sp_setLoadNextTrackWhenSongHasFinished(!prefs.sp_isLoadNextTrackWhenSongHasFinished());
        }));
        for (int i = 0; i < 6; i++)
        {
            String slot = String.valueOf(i);
            actions.put(Denon_MidiActions.valueOf("ACTION_SP_LOAD_CUEPOINT_" + (i + 1)), onPress((sp, e) -> sp.getCuePanel()
                .actionPerformed(new ActionEvent(sp, ActionEvent.ACTION_PERFORMED, slot, sp.cueMode ? ActionEvent.SHIFT_MASK : 0))));
        }
        actions.put(Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE, onPress((sp, e) -> {
            if (pitchMode == 1)
                switchPitchTime();
            else
                PitchConfigPanel.getInstance(sp.getPlayerId()).cycleRange(true);
        }));
    }

    /** @return an action on the addressed deck that runs on a press (or a value), not on a release */
    private OverridableAction onPress(java.util.function.BiConsumer<SoundPlayerPanel, PlayerEvent> job)
    {
        return new OverridableAction()
        {
            @Override
            public void actionPerformed(PlayerEvent e, int deck)
            {
                if (!e.isReleased())
                    job.accept(getSoundPlayerPanelByPlayerID(deck), e);
            }
        };
    }

    /** Switches both decks between pitch mode and time mode (the pitch stays when the tempo moves). */
    void switchPitchTime()
    {
        isPitchMode1 = !isPitchMode1;
        for (int id = 1; id <= 2; id++)
            getSoundPlayerPanelByPlayerID(id).getPlayerModel().setPitchLock(!isPitchMode1);
    }

    /** Turns the knobs of the effects switched on in the deck's channel (cutoff, resonance) by the relative value. */
    void controlEffects(SoundPlayerPanel sp, PlayerEvent e)
    {
        ApplicationContext context = ApplicationContext.getInstance();
        MixerChannel channel = sp.getPlayerId() == 1 ? context.getFirstChannel() : context.getSecondChannel();
        for (AbstractFaderToggle toggle : new AbstractFaderToggle[] { channel.getCutoffToggle(), channel.getResonanceToggle() })
            if (toggle.isSelected())
                ((ChannelToggle) toggle).knob.setValue(((ChannelToggle) toggle).knob.getValue() + jogDelta(e));
    }

    /** @return deck A for player 1, deck B for any other id */
    SoundPlayerPanel getSoundPlayerPanelByPlayerID(int id)
    {
        DeckManager decks = DeckManager.getInstance();
        return id == 1 ? decks.getLeftPlayer() : decks.getRightPlayer();
    }

    /** @return the deck that last loaded or started a track */
    SoundPlayerPanel getSoundPlayerPanel()
    {
        return DeckManager.getInstance().getCurrentPlayer();
    }

    void jogwheelForPitching(int deck, PlayerEvent e)
    {
        fire(deck, jogDelta(e) > 0 ? "pitch_up" : "pitch_down");
    }

    void jogwheelForFrameSearching(int deck, PlayerEvent e)
    {
        fire(deck, jogDelta(e) > 0 ? "frameSearchForward" : "frameSearchBackward");
    }

    /** Moves the selection of the library tree (focus mode 1) or of the library table. */
    void jogwheelForFAMode(int deck, PlayerEvent e)
    {
        FileArchivePanel fa = FileArchivePanel.getInstance();
        if (focusMode == 1)
        {
            JTree tree = fa.getTree();
            int row = Math.max(0, Math.min(tree.getRowCount() - 1, tree.getLeadSelectionRow() + jogDelta(e)));
            tree.setSelectionRow(row);
            tree.scrollRowToVisible(row);
        }
        else
        {
            moveSelection(fa.getTable(), jogDelta(e));
        }
    }

    /** Moves the selection of the deck's playlist. */
    void jogwheelForPlaylistMode(int deck, PlayerEvent e)
    {
        moveSelection(getSoundPlayerPanelByPlayerID(deck).getFileNavigator().getNavigator(), jogDelta(e));
    }

    void openSelectedFileArchiveGroup()
    {
        JTree tree = FileArchivePanel.getInstance().getTree();
        tree.expandPath(tree.getSelectionPath());
    }

    void closeSelectedFileArchiveGroup()
    {
        JTree tree = FileArchivePanel.getInstance().getTree();
        tree.collapsePath(tree.getSelectionPath());
    }

    /** @return the relative jog value: 1..63 forward, 65..127 backward (two's complement) */
    private static int jogDelta(PlayerEvent e)
    {
        int v = e.getValue();
        return v < 64 ? v : v - 128;
    }

    private static void moveSelection(JTable table, int delta)
    {
        if (table.getRowCount() == 0)
            return;
        int row = Math.max(0, Math.min(table.getRowCount() - 1, table.getSelectedRow() + delta));
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /** Runs the deck's keyboard action "p" + id + "_" + name ({@link PlayerKeyBindings}). */
    private void fire(int deck, String name)
    {
        SoundPlayerPanel sp = getSoundPlayerPanelByPlayerID(deck);
        Action action = sp.getActionMap().get("p" + sp.getPlayerId() + "_" + name);
        if (action != null)
            action.actionPerformed(new ActionEvent(sp, ActionEvent.ACTION_PERFORMED, name));
    }

    /** The effect (flanger) toggle of a deck's mixer channel, driven by {@link MixerButtonListener}. */
    static final class MixerButton
    {
        private final boolean first;

        MixerButton(boolean first)
        {
            this.first = first;
        }

        AbstractButton getButton()
        {
            ApplicationContext context = ApplicationContext.getInstance();
            return (first ? context.getFirstChannel() : context.getSecondChannel()).getFlangerToggle();
        }
    }
}
