/*
 * Shows a settings card with two collapsible sections. One chooses the sound system and the
 * soundcard index for each player's main and monitor output and for the sampler; the other holds
 * four sliders for the audio engine buffer parameters. buildLayout creates every control.
 * populateControls fills the soundcard combos from the first player model's tags and records the
 * stored indices as a baseline, so it needs the combos built first. applySettings writes the
 * slider values, the sound system and the section state on each call, but writes soundcard indices
 * only where they differ from that baseline; it then refreshes the players and the baseline.
 */
package solvato;

import com.bley.javax.swing.JSliderXInt;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.bley.javax.swing.JSliderXInt;
import model.PlayerNative;

/**
 * Setup panel for the soundcards and the parameters of the audio engine.
 */
public final class AudioSettingsPanel extends AbstractSetupPanel implements ChangeListener {
    JSliderXInt bufferSizeSlider;
    JSliderXInt streamBufferSizeSlider;
    JSliderXInt dspBufferSizeSlider;
    JSliderXInt dspBufferCountSlider;
    /**
     * The four player combos and the sampler combo all list the same soundcard tags, and the
     * selected index is what gets stored in the preferences.
     */
    private JComboBox player1MainSoundcard;
    private JComboBox player2MainSoundcard;
    private JComboBox player1MonitorSoundcard;
    private JComboBox player2MonitorSoundcard;
    
    // Supplies the texts of the components
    private MenuManager messages;
    SystemPreferences preferences;

    /**
     * Baselines that populateControls records exactly as read from the preferences, even when out
     * of range for the combo; applySettings compares the current selections against them. Example:
     * a stored index of 5 with three cards shows entry 0 but keeps 5 here, so the next apply sees
     * a change and writes 0.
     */
    private int initialPlayer1MainSoundcard;
    private int initialPlayer2MainSoundcard;
    private int initialPlayer1MonitorSoundcard;
    private int initialPlayer2MonitorSoundcard;

    HeaderLabel bufferSizeLabel;
    HeaderLabel dspBufferSizeLabel;
    HeaderLabel streamBufferSizeLabel;
    HeaderLabel dspBufferCountLabel;
    private ComboBox soundSystemCombo;
    /**
     * A single listener instance is kept so populateControls can remove and re-add the very same
     * object around its programmatic selection.
     */
    private final ItemSelectListener soundSystemListener = new ItemSelectListener(this);
    /**
     * Set by stateChanged when any engine slider moves, and cleared by setVisible, by
     * discardChanges and after the restart message is shown.
     */
    boolean restartNeeded = false;
    private ComboBox sampleSoundcardCombo;
    /**
     * Stays -1 until populateControls reads the stored sampler index.
     */
    private int initialSampleSoundcard = -1;
    private CollapsibleTaskPane soundcardsSection;
    /**
     * applySettings stores its expanded state in the preferences, and buildLayout and
     * discardChanges restore it from there.
     */
    private CollapsibleTaskPane audioEngineSection;

    public AudioSettingsPanel() {
        super();
        messages = MenuManager.getDefault();
        preferences = SystemPreferences.getInstance();
        // The combos are not filled here; PopulateControlsListener is registered for property
        // changes of the worker that createWorker returns.
        createWorker().addPropertyChangeListener(new PopulateControlsListener(this));

    }

    @Override
    protected final void buildLayout() {
        setLayout(new BorderLayout());

        // Both sections are added to this container, which then fills the centre of the panel;
        // each section also receives it in its constructor.
        DialogContent msgDialog = new DialogContent();

        soundcardsSection = new CollapsibleTaskPane(msgDialog);
        soundcardsSection.setExpanded(true);
        soundcardsSection.setTitle(messages.createMessageNew("setup/audio/jlabel[@id='soundcards']/label").toUpperCase());
        // There are three columns: label, a 15-pixel gap and the stretching control. Rows are the
        // sound system at 0, player 1 main and monitor at 2 and 3, player 2 main and monitor at 5
        // and 6, the sampler at 8 and the optional ASIO link at 9, with 15-pixel gaps at rows 1, 4
        // and 7.
        double[][] size = { { TableLayout.PREFERRED, 15, TableLayout.FILL },
                { TableLayout.PREFERRED, 15, TableLayout.PREFERRED,
                                TableLayout.PREFERRED, 15,
                                TableLayout.PREFERRED, TableLayout.PREFERRED,
                                15, TableLayout.PREFERRED,
                                TableLayout.PREFERRED

                        } };
        TableLayout layout = new TableLayout(size);
        soundcardsSection.setLayout(layout);

        HeaderLabel sound_system = new HeaderLabel();
        messages.updateJLabelNew(sound_system,
                "setup/audio/jlabel[@id='sound_system']");
        soundcardsSection.add(sound_system, "0,0");

        // The combo holds the SoundSystem objects themselves, which applySettings casts back to
        // read the id; populateControls selects by position in this same array.
        SoundSystem soundSystems[] = SoundSystem.getAll();
        soundSystemCombo = new ComboBox(soundSystems);
        soundcardsSection.add(soundSystemCombo, "2,0");


        HeaderLabel player1 = new HeaderLabel();
        messages.updateJLabelNew(player1,
                "setup/audio/jlabel[@id='player']");
        // The same localized text serves both players with the number appended, so a text T
        // becomes "T 1" here and "T 2" for the second player.
        player1.setText(player1.getText() + " 1");
        soundcardsSection.add(player1, "0,2");

        player1MainSoundcard = new ComboBox();
        soundcardsSection.add(player1MainSoundcard, "2,2");



        JLabel monitorPlayer1 = new HeaderLabel();
        messages.updateJLabelNew(monitorPlayer1,
                "setup/audio/jlabel[@id='monitor']");
        monitorPlayer1.setText(monitorPlayer1.getText() + " 1");
        soundcardsSection.add(monitorPlayer1, "0,3");

        player1MonitorSoundcard = new ComboBox();
        soundcardsSection.add(player1MonitorSoundcard, "2,3");


        JLabel player2 = new HeaderLabel();
        messages.updateJLabelNew(player2,
                "setup/audio/jlabel[@id='player']");
        player2.setText(player2.getText() + " 2");
        soundcardsSection.add(player2, "0,5");

        player2MainSoundcard = new ComboBox();
        soundcardsSection.add(player2MainSoundcard, "2,5");


        JLabel monitorPlayer2 = new HeaderLabel();
        messages.updateJLabelNew(monitorPlayer2,
                "setup/audio/jlabel[@id='monitor']");
        monitorPlayer2.setText(monitorPlayer2.getText() + " 2");
        soundcardsSection.add(monitorPlayer2, "0,6");

        player2MonitorSoundcard = new ComboBox();
        soundcardsSection.add(player2MonitorSoundcard, "2,6");


        HeaderLabel sampler = new HeaderLabel();
        messages.updateJLabelNew(sampler,
                "setup/audio/jlabel[@id='sampler']");
        soundcardsSection.add(sampler, "0,8");

        sampleSoundcardCombo = new ComboBox();        
        soundcardsSection.add(sampleSoundcardCombo, "2,8");

        // When this license check fails, the sampler combo is still filled and shown, only
        // disabled; applySettings still compares and saves its index.
        if (!LicenseChecker.hasFeature(19))
            sampleSoundcardCombo.setEnabled(false);

        // The link that opens the ASIO control panel is added only when the soundcard list
        // contains "ASIO" and this license check passes; otherwise row 9 holds nothing.
        if (PlayerNative.GetSoundcards().contains("ASIO") &&
            LicenseChecker.hasFeature(18)) {
            UnderlinedLinkLabel asioControlPanelLinkLabel = new UnderlinedLinkLabel();
            asioControlPanelLinkLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
            asioControlPanelLinkLabel.addMouseListener(new AsioControlPanelLinkListener(this));
            asioControlPanelLinkLabel.setText(
                messages.createMessageNew("setup/audio/jbutton[@id='show_asiocontrolpanel']/text"));
            soundcardsSection.add(asioControlPanelLinkLabel, "2,9");
        }

        msgDialog.add(soundcardsSection);

        
        audioEngineSection = new CollapsibleTaskPane(msgDialog);
        audioEngineSection.setTitle(messages.createMessageNew("setup/audio/jlabel[@id='audioengine']/label").toUpperCase());
        // Labels sit in rows 0, 3, 6 and 9 with their sliders directly below in rows 1, 4, 7 and
        // 10, each spanning all three columns. Rows 2, 5 and 8 are 15-pixel gaps, and row 11 is a
        // 35-pixel bottom margin.
        double[][] size3 = { { TableLayout.PREFERRED, 15, TableLayout.FILL },
                { TableLayout.PREFERRED, TableLayout.PREFERRED, 
                  15, TableLayout.PREFERRED, TableLayout.PREFERRED,
                  15, TableLayout.PREFERRED, TableLayout.PREFERRED,
                  15, TableLayout.PREFERRED, TableLayout.PREFERRED,
                  35 
                } };
        TableLayout layout3 = new TableLayout(size3);
        audioEngineSection.setLayout(layout3);

        // ---- AUDIO BUFFER SIZE ----
        bufferSizeLabel = new HeaderLabel();
        messages.updateJLabelNew(bufferSizeLabel,
                "setup/audio/jlabel[@id='buffer_size']");
        // The figure in brackets comes from the getter called with true, while the slider below
        // loads the value returned with false.
        bufferSizeLabel.setText(bufferSizeLabel.getText() +
                " (default: " + preferences.getAudioBufferSize(true) + " MB)");
        audioEngineSection.add(bufferSizeLabel, "0,0,2,0");

        bufferSizeSlider = new JSliderXInt(SwingConstants.HORIZONTAL);
        bufferSizeSlider.setMinimum(1);
        bufferSizeSlider.setMaximum(30);
        bufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioBufferSize(false));
        bufferSizeSlider.setSize(150, 50);
        bufferSizeSlider.setLocation(50, 80);
        bufferSizeSlider.setBackground(new Color(209, 215, 218));
        // Snapping with a minor spacing of 1 keeps whole values from 1 to 30. Labels follow the
        // major spacing counted from the minimum, so they appear at 1, 6, 11, 16, 21 and 26.
        bufferSizeSlider.setSnapToTicks(true);
        bufferSizeSlider.setPaintTicks(true);
        bufferSizeSlider.setPaintTrack(true);
        bufferSizeSlider.setPaintLabels(true);
        bufferSizeSlider.setMinorTickSpacing(1);
        bufferSizeSlider.setMajorTickSpacing(5);
        // stitle keeps the label text without the value, so BufferSizeLabelListener can rebuild
        // the label on each change; moving the slider to 12 shows stitle followed by ": 12".
        String stitle = bufferSizeLabel.getText();
        bufferSizeLabel.setText(stitle + ": " + bufferSizeSlider.getValue());
        // Registering this panel sets restartNeeded on every value change, including the setValue
        // calls in discardChanges.
        bufferSizeSlider.addChangeListener(this);

        // Wheel support
        bufferSizeSlider.addMouseWheelListener(new BufferSizeWheelListener(this));

        bufferSizeSlider.addMouseListener(new BufferResetListener(this));


        bufferSizeSlider.addChangeListener(new BufferSizeLabelListener(this, stitle));
        audioEngineSection.add(bufferSizeSlider, "0,1,2,1");


        // ---- STREAM BUFFER SIZE ----
        streamBufferSizeLabel = new HeaderLabel();
        messages.updateJLabelNew(streamBufferSizeLabel,
                "setup/audio/jlabel[@id='stream_buffer_size']");
        streamBufferSizeLabel.setText(streamBufferSizeLabel.getText() +
                " (default: " + preferences.getAudioStreamBufferSize(true) + ")");
        audioEngineSection.add(streamBufferSizeLabel, "0,3,2,3");

        streamBufferSizeSlider = new JSliderXInt(SwingConstants.HORIZONTAL);
        // A range of 1024 to 8192 snapped to steps of 256 from the minimum gives 29 positions,
        // such as 1024, 1280 and 1536. Value labels are switched off for this slider only.
        streamBufferSizeSlider.setMinimum(1024);
        streamBufferSizeSlider.setMaximum(8192);
        streamBufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioStreamBufferSize(false));
        streamBufferSizeSlider.setBackground(new Color(209, 215, 218));
        streamBufferSizeSlider.setSnapToTicks(true);
        streamBufferSizeSlider.setPaintTicks(true);
        streamBufferSizeSlider.setPaintTrack(true);
        streamBufferSizeSlider.setPaintLabels(false);
        streamBufferSizeSlider.setMinorTickSpacing(256);
        streamBufferSizeSlider.setMajorTickSpacing(1024);
        // title is reused for the next two sliders. Each label listener received its own string at
        // construction, so reassigning the variable later does not change earlier listeners.
        String title = streamBufferSizeLabel.getText();
        streamBufferSizeLabel.setText(title + ": " + streamBufferSizeSlider.getValue());

        // Wheel support
        streamBufferSizeSlider.addMouseWheelListener(new StreamBufferSizeWheelListener(this));

        streamBufferSizeSlider.addMouseListener(new StreamBufferResetListener(this));

        streamBufferSizeSlider.addChangeListener(this);

        streamBufferSizeSlider.addChangeListener(new StreamBufferSizeLabelListener(this, title));
        audioEngineSection.add(streamBufferSizeSlider, "0,4,2,4");


        // ---- DSP BUFFER SIZE ----
        dspBufferSizeLabel = new HeaderLabel();
        messages.updateJLabelNew(dspBufferSizeLabel,
                "setup/audio/jlabel[@id='dsp_buffer_size']");
        dspBufferSizeLabel.setText(dspBufferSizeLabel.getText() +
                " (default: " + preferences.getAudioDSPBufferSize(true) + ")");
        audioEngineSection.add(dspBufferSizeLabel, "0,6,2,6");

        dspBufferSizeSlider = new JSliderXInt(SwingConstants.HORIZONTAL);
        // A range of 512 to 2048 in steps of 128 gives 13 positions, labelled at 512, 1024, 1536
        // and 2048.
        dspBufferSizeSlider.setMinimum(512);
        dspBufferSizeSlider.setMaximum(2048);
        dspBufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioDSPBufferSize(false));
        dspBufferSizeSlider.setBackground(new Color(209, 215, 218));
        dspBufferSizeSlider.setSnapToTicks(true);
        dspBufferSizeSlider.setPaintTicks(true);
        dspBufferSizeSlider.setPaintTrack(true);
        dspBufferSizeSlider.setPaintLabels(true);
        dspBufferSizeSlider.setMinorTickSpacing(128);
        dspBufferSizeSlider.setMajorTickSpacing(512);
        title = dspBufferSizeLabel.getText();
        dspBufferSizeLabel.setText(title + ": " + dspBufferSizeSlider.getValue());

        // Wheel support
        dspBufferSizeSlider.addMouseWheelListener(new DspBufferSizeWheelListener(this));

        dspBufferSizeSlider.addMouseListener(new DspBufferSizeResetListener(this));
        dspBufferSizeSlider.addChangeListener(this);

        dspBufferSizeSlider.addChangeListener(new DspBufferSizeLabelListener(this, title));
        audioEngineSection.add(dspBufferSizeSlider, "0,7,2,7");

        // ---- DSP BUFFER COUNT ----
        dspBufferCountLabel = new HeaderLabel();
        messages.updateJLabelNew(dspBufferCountLabel,
                "setup/audio/jlabel[@id='dsp_buffer_count']");
        dspBufferCountLabel.setText(dspBufferCountLabel.getText() +
                " (default: " + preferences.getAudioDSPBufferCount(true) + ")");
        audioEngineSection.add(dspBufferCountLabel, "0,9,2,9");

        dspBufferCountSlider = new JSliderXInt(SwingConstants.HORIZONTAL);
        // The range is 2 to 16 in whole steps, with labels following the major spacing of 4 from
        // the minimum, at 2, 6, 10 and 14.
        dspBufferCountSlider.setMinimum(2);
        dspBufferCountSlider.setMaximum(16);
        dspBufferCountSlider.setValue(SystemPreferences.getInstance().getAudioDSPBufferCount(false));
        dspBufferCountSlider.setBackground(new Color(209, 215, 218));
        dspBufferCountSlider.setSnapToTicks(true);
        dspBufferCountSlider.setPaintTicks(true);
        dspBufferCountSlider.setPaintTrack(true);
        dspBufferCountSlider.setPaintLabels(true);
        dspBufferCountSlider.setMinorTickSpacing(1);
        dspBufferCountSlider.setMajorTickSpacing(4);
        title = dspBufferCountLabel.getText();
        dspBufferCountLabel.setText(title + ": " + dspBufferCountSlider.getValue());

        // Wheel support
        dspBufferCountSlider.addMouseWheelListener(new DspBufferCountWheelListener(this));

        dspBufferCountSlider.addMouseListener(new BufferCountMouseListener(this));
        dspBufferCountSlider.addChangeListener(this);

        dspBufferCountSlider.addChangeListener(new DspBufferCountLabelListener(this, title));
        audioEngineSection.add(dspBufferCountSlider, "0,10,2,10");

        msgDialog.add(audioEngineSection);
        // The expanded state is applied after the section is added, using the flag that
        // applySettings saves.
        audioEngineSection.setExpanded(SystemPreferences.getInstance().isShowAudioEngineParams());
        add(msgDialog, BorderLayout.CENTER);
    }

    public final void applySettings() {
        // Engine values, the section state and the sound system are written on every call whether
        // or not they changed; only soundcard changes set needRefresh. The soundcard branches need
        // the baselines that populateControls sets.
        boolean needRefresh = false;

        // ---- SAVE ENGINE PARAMETERS ----
        preferences.setAudioBufferSize(bufferSizeSlider.getValue());
        preferences.setAudioStreamBufferSize(streamBufferSizeSlider.getValue());
        preferences.setAudioDSPBufferSize(dspBufferSizeSlider.getValue());
        preferences.setAudioDSPBufferCount(dspBufferCountSlider.getValue());

        preferences.setShowAudioEngineParams(audioEngineSection.isExpanded());


        // Its id, not its position in the combo, is what gets stored.
        SoundSystem ss = (SoundSystem) soundSystemCombo.getSelectedItem();
        preferences.setAudioSoundSystem(ss.getId());

        // Both indices of a player are written together when either one differs from its baseline.
        // For example, baselines 0 and 1 with selections 0 and 2 store main 0 and monitor 2 for
        // player 1.
        if (player1MainSoundcard.getSelectedIndex() != initialPlayer1MainSoundcard ||
            player1MonitorSoundcard.getSelectedIndex() != initialPlayer1MonitorSoundcard) {
            preferences.setPlayerSoundcards(1,
                    player1MainSoundcard.getSelectedIndex(),
                    player1MonitorSoundcard.getSelectedIndex());
            needRefresh = true;
        }

        if (player2MainSoundcard.getSelectedIndex() != initialPlayer2MainSoundcard ||
            player2MonitorSoundcard.getSelectedIndex() != initialPlayer2MonitorSoundcard) {
            preferences.setPlayerSoundcards(2,
                    player2MainSoundcard.getSelectedIndex(),
                    player2MonitorSoundcard.getSelectedIndex());
            needRefresh = true;
        }

        // The sampler index is compared on its own, even while its combo is disabled.
        if (sampleSoundcardCombo.getSelectedIndex() != initialSampleSoundcard) {
            preferences.setSamplePlayerSoundcard(sampleSoundcardCombo.getSelectedIndex());
            needRefresh = true;
        }

        // Each model from the factory gets its own ClearEffectsTask, but only when some soundcard
        // index was written.
        ArrayList models = PlayerModelFactory.getInstance().getModels();
        if (needRefresh) {
            for (Iterator i = models.iterator(); i.hasNext();) {
                MediaPlayer player = (MediaPlayer) i.next();
                // One ClearEffectsTask is queued per player model. invokeLater runs the wrapper's
                // run method on the event dispatch thread rather than as a separate thread.
                SwingUtilities.invokeLater(new Thread(new ClearEffectsTask(this, player)));
            }

            // Rereading the preferences resets the baselines to what was just saved, so an
            // immediate second apply writes no soundcard values and queues no tasks.
            populateControls();
        }

        // Set by any engine slider movement since the message was last shown (the card is shown
        // and hidden through its scroll pane, so setVisible below does not clear it). Soundcard
        // changes alone never show this message.
        if (restartNeeded) {
            String title2 = messages.createMessageNew(
                    "setup/dialogs/dialog[@id='restart_um']/title");
            String msg = messages.createMessageNew(
                    "setup/dialogs/dialog[@id='restart_um']/message");
            DialogUtils
                    .showMessage(
                            getParent(), msg, title2);
            // Cleared after showing, so a later apply without slider movement shows nothing.
            restartNeeded = false;
        }
    }

    /** Shows the stored values again: the changes since the last apply are discarded. */
    final void discardChanges() {
        // Each setValue fires stateChanged and the label listeners. The labels therefore show the
        // stored values again and restartNeeded gets set, which is why the reset at the end of
        // this method must stay last.
        bufferSizeSlider.setValue(preferences.getAudioBufferSize(false));
        streamBufferSizeSlider.setValue(preferences.getAudioStreamBufferSize(false));
        dspBufferSizeSlider.setValue(preferences.getAudioDSPBufferSize(false));
        dspBufferCountSlider.setValue(preferences.getAudioDSPBufferCount(false));
        audioEngineSection.setExpanded(preferences.isShowAudioEngineParams());
        // Refills the combos and resets the soundcard baselines from the preferences.
        populateControls();
        restartNeeded = false;
    }

    /**
     * Fills the sound system and soundcard combo boxes and selects the values
     * stored in the preferences.
     *
     */
    final void populateControls() {
        // Soundcard names come from the tags of the first player model; an empty model list makes
        // get(0) throw IndexOutOfBoundsException.
        MediaPlayer player = (MediaPlayer) PlayerModelFactory.getInstance().getModels().get(0);
        String soundcards[] = player.getTags();

        int ss = preferences.getAudioSoundSystem();
        // index stays 0 when no system has the stored id, so the first entry is selected in that
        // case.
        int i = 0, index = 0;
        for (SoundSystem soundSystem : SoundSystem.getAll()) {
            if (soundSystem.getId() == ss) {
                index = i;
                break;
            }
            i++;
        }
        // Removing first also works on the first call, when the listener was never added, because
        // Swing ignores removal of a listener that is not registered.
        soundSystemCombo.removeItemListener(soundSystemListener);
        soundSystemCombo.setSelectedIndex(index);
        // The listener is attached (once) after the stored system is selected, so that selection
        // does not reach it.
        soundSystemCombo.addItemListener(soundSystemListener);

        // Each combo gets a separate model over the same array, so their selections stay
        // independent.
        player1MainSoundcard.setModel(new ArrayComboBoxModel(soundcards));
        player1MonitorSoundcard.setModel(new ArrayComboBoxModel(soundcards));
        player2MainSoundcard.setModel(new ArrayComboBoxModel(soundcards));
        player2MonitorSoundcard.setModel(new ArrayComboBoxModel(soundcards));
        sampleSoundcardCombo.setModel(new ArrayComboBoxModel(soundcards));

        // A stored index that is out of range falls back to entry 0, while the baseline keeps the
        // stored value.
        initialPlayer1MainSoundcard =
                preferences.getPlayerMainSoundcard(1);
        if (initialPlayer1MainSoundcard < player1MainSoundcard.getItemCount()) {
            player1MainSoundcard.setSelectedIndex(initialPlayer1MainSoundcard);
        } else {
            player1MainSoundcard.setSelectedIndex(0);
        }

        initialPlayer1MonitorSoundcard =
                preferences.getPlayerMonitorSoundcard(1);
        if (initialPlayer1MonitorSoundcard < player1MonitorSoundcard.getItemCount()) {
            player1MonitorSoundcard.setSelectedIndex(initialPlayer1MonitorSoundcard);
        } else {
            player1MonitorSoundcard.setSelectedIndex(0);
        }

        initialPlayer2MainSoundcard =
                preferences.getPlayerMainSoundcard(2);
        if (initialPlayer2MainSoundcard < player2MainSoundcard.getItemCount()) {
            player2MainSoundcard.setSelectedIndex(initialPlayer2MainSoundcard);
        } else {
            player2MainSoundcard.setSelectedIndex(0);
        }

        initialPlayer2MonitorSoundcard =
                preferences.getPlayerMonitorSoundcard(2);
        if (initialPlayer2MonitorSoundcard < player2MonitorSoundcard.getItemCount()) {
            player2MonitorSoundcard.setSelectedIndex(initialPlayer2MonitorSoundcard);
        } else {
            player2MonitorSoundcard.setSelectedIndex(0);
        }
        
        // The sampler follows the same fallback to entry 0.
        initialSampleSoundcard = preferences.getSamplePlayerSoundcard();
        if (initialSampleSoundcard < sampleSoundcardCombo.getItemCount()) {
            sampleSoundcardCombo.setSelectedIndex(initialSampleSoundcard);
        } else {
            sampleSoundcardCombo.setSelectedIndex(0);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void setVisible(boolean visible) {
        // Any call clears the pending restart flag before the visibility changes.
        restartNeeded = false;
        super.setVisible(visible);
    }

    /** {@inheritDoc} */
    public final void stateChanged(ChangeEvent e) {
        // Registered on all four sliders, so movement of any of them, by the user or by setValue,
        // marks a restart as needed; the combos never reach this method.
        restartNeeded = true;
    }
}
