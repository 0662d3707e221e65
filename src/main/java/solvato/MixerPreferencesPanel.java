/*
 * Swing settings page for sound-player, auto-mix and mixer options that mirrors values held by the
 * SystemPreferences singleton. buildLayout creates every widget in three collapsible task panes
 * and seeds each one from the stored preference. Where LicenseChecker.hasFeature reports a feature
 * as missing, it disables or deselects the related options, and it ends by calling loadSettings.
 * saveSettings copies the widget states back into SystemPreferences, wrapping each numeric write
 * in its own try so that one bad value does not stop the rest. The panel also listens for
 * preference changes, pushing later changes to the fading-duration key or any pitch key back into
 * its spinners, the auto-mixer and the pitch panel.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

/**
 * The constructor registers this panel with SystemPreferences as a PreferenceChangeListener, so
 * preferenceChange may be called for any changed key from then on, though only the fading-duration
 * key and the pitch keys are acted on.
 */
public final class MixerPreferencesPanel extends AbstractSetupPanel implements PreferenceChangeListener {

    /**
     * Every caption on the page is looked up through this shared message source by a path-style
     * key such as setup/mixing/..., so the key strings here must match entries it can resolve.
     */
    private MenuManager messageProvider = MenuManager.getInstance();
    /**
     * Named after the runtime class, which is always MixerPreferencesPanel because the class is
     * final; saveSettings logs here, at INFO or WARNING level, any value it could not store.
     */
    private Logger logger = java.util.logging.Logger.getLogger(this.getClass().getName());
    /**
     * Read by buildLayout and loadSettings and written by saveSettings; it is assigned in the
     * constructor before initialize() runs, so it is available to any code reached from there.
     */
    private SystemPreferences preferences;

    /**
     * Each spinner holds Integer or Double values depending on how its model was built, and
     * saveSettings casts each one accordingly, so changing a model's number type also means
     * changing the matching cast there.
     */
    private NumberSpinner frameSearchSpinner;
    private CheckBoxField showInterruptConfirmationCheckBox;
    private CheckBoxField removePlayedFilesCheckBox;

    private CheckBoxField readFromCDDBCheckBox;
    private CheckBoxField resetEQOnLoadCheckBox;
    private NumberSpinner fadingStartTimeSpinner;
    private NumberSpinner fadingDurationSpinner;
    private NumberSpinner pitchRangeSpinner;
    private NumberSpinner pitchMinorIncrementSpinner;
    private NumberSpinner pitchMajorIncrementSpinner;

    private CheckBoxField useVolumeNormalizationCheckBox;
    private CheckBoxField endlessLoopCheckBox;
    private NumberSpinner gainOffsetWithRGSpinner;
    private NumberSpinner gainOffsetWithoutRGSpinner;
    /**
     * These three warning widgets are package-private, unlike the others, so classes in the same
     * package, such as SongFinishWarningListener (which is given this panel), can reach them.
     */
    NumberSpinner songFinishWarningTimeSpinner;
    CheckBoxField songFinishWarningCheckBox;
    private CheckBoxField resetPitchOnLoadCheckBox;
    HeaderLabel songFinishWarningLabel;
    private CheckBoxField resetCrossfaderOnQuitCheckBox;
    private CheckBoxField brakePlayersOnQuitCheckBox;
    private CheckBoxField startPlayerOnDoubleClickCheckBox;
    private CheckBoxField loadTracksOnlyIfStoppedCheckBox;
    private NumberSpinner rgReferenceVolumeSpinner;
    private CheckBoxField skipNormalizedTracksCheckBox;
    private CheckBoxField moveCrossfaderAutomaticallyCheckBox;
    private CheckBoxField useSilenceDetectionCheckBox;
    private NumberSpinner silenceBeginningThresholdSpinner;
    private NumberSpinner silenceEndThresholdSpinner;
    private CheckBoxField loadNextTrackWhenSongFinishedCheckBox;
    private CheckBoxField skipFilesWithBPMCheckBox;
    /**
     * Holds BpmPrecision items whose value field is the integer persisted through
     * mixer_setBPMAnalysisPrecision and matched again in loadSettings.
     */
    private ComboBox bpmAnalysisModeComboBox;

    /**
     * The preference singleton is fetched and this panel registered as its listener before
     * initialize() is called.
     */
    public MixerPreferencesPanel() {
        preferences = SystemPreferences.getInstance();
        preferences.addPreferencesChangeListener(this);
        initialize();
    }

    /**
     * Builds the page once: a BorderLayout holding a DialogContent with three CollapsibleTaskPanes
     * for player, auto-mix and mixer settings. Each widget is created, given its caption, seeded
     * from preferences and placed by a TableLayout constraint string, and license checks may then
     * disable it. Only the player pane is set expanded here. The method ends by calling
     * loadSettings, which dereferences every widget field assigned here, so each of them must be
     * created above that call.
     */
    @Override
    protected final void buildLayout() {
        setLayout(new BorderLayout());
        DialogContent mixerContent = new DialogContent();

        // soundplayer settings

        CollapsibleTaskPane playerTaskPane = new CollapsibleTaskPane(mixerContent);
        playerTaskPane.setExpanded(true);
        playerTaskPane.setTitle(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='soundplayer']/label"));

        // Four columns: a label column at preferred width, a fixed 15-pixel gap, a fixed 55-pixel
        // editor column and a filling remainder. There are fifteen preferred-height rows, from row
        // 0 (frame search) to row 14 (brake players on quit), so adding an entry to this pane
        // needs another TableLayout.PREFERRED here.
        double[][] playerSize = {{TableLayout.PREFERRED, 15, 55, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
        playerTaskPane.setLayout(new TableLayout(playerSize));

        HeaderLabel frameSearchLengthLabel = new HeaderLabel(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='frameSearchLength']/label"));
        // TableLayout constraints are "column,row" for one cell or "col1,row1,col2,row2" for a
        // span; labels go in column 0 and editors in column 2, skipping the gap column.
        playerTaskPane.add(frameSearchLengthLabel, "0,0");

        // The null maximum selects the Comparable constructor and leaves the value unbounded
        // above, with a minimum of 1 and a step of 1; saveSettings casts the value to Integer, so
        // that write succeeds only while the model holds Integers.
        SpinnerNumberModel frameSearchModel = new SpinnerNumberModel(preferences.getFrameSearchLength(), 1, null, 1);
        frameSearchSpinner = new NumberSpinner();
        frameSearchSpinner.setModel(frameSearchModel);
        frameSearchSpinner.setValue(preferences.getFrameSearchLength());
        playerTaskPane.add(frameSearchSpinner, "2,0");

        // pitch range

        HeaderLabel pitchRangeLabel = new HeaderLabel(messageProvider.createMessage("setup/mixing/soundplayer/jlabel[@id='pitchRange']/label"));
        playerTaskPane.add(pitchRangeLabel, "0,1");
        // Range 1 to 50 in steps of 1; SpinnerNumberModel throws IllegalArgumentException when its
        // initial value lies outside its bounds, so a stored pitch range of 60, for example, would
        // make building the page fail.
        SpinnerNumberModel pitchRangeModel = new SpinnerNumberModel(preferences.getPitchRange(), 1, 50, 1);
        pitchRangeSpinner = new NumberSpinner();
        pitchRangeSpinner.setModel(pitchRangeModel);
        playerTaskPane.add(pitchRangeSpinner, "2,1");

        HeaderLabel pitchMajorIncrementLabel = new HeaderLabel(messageProvider.createMessage("setup/mixing/soundplayer/jlabel[@id='pitchMajorIncrement']/label"));
        playerTaskPane.add(pitchMajorIncrementLabel, "0,2");
        // The major and minor increments share the bounds 0.01 to 50.0 and differ only in step
        // (0.05 here, 0.01 below); saveSettings reads both back as Double.
        SpinnerNumberModel pitchMajorIncrementModel = new SpinnerNumberModel(preferences.getPitchMajorIncrement(), 0.01, 50.0, 0.05);
        pitchMajorIncrementSpinner = new NumberSpinner();
        pitchMajorIncrementSpinner.setModel(pitchMajorIncrementModel);
        playerTaskPane.add(pitchMajorIncrementSpinner, "2,2");

        HeaderLabel pitchMinorIncrementLabel = new HeaderLabel(messageProvider.createMessage("setup/mixing/soundplayer/jlabel[@id='pitchMinorIncrement']/label"));
        playerTaskPane.add(pitchMinorIncrementLabel, "0,3");
        SpinnerNumberModel pitchMinorIncrementModel = new SpinnerNumberModel(preferences.getPitchMinorIncrement(), 0.01, 50.0, 0.01);
        pitchMinorIncrementSpinner = new NumberSpinner();
        pitchMinorIncrementSpinner.setModel(pitchMinorIncrementModel);
        playerTaskPane.add(pitchMinorIncrementSpinner, "2,3");

        // player checkboxes
        resetPitchOnLoadCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='resetPitchOnLoad']/label"));
        resetPitchOnLoadCheckBox.setSelected(preferences.isResetPitchOnLoad());
        // The span from 0,4 to 3,4 stretches the checkbox across all four columns of row 4; each
        // later checkbox in this pane uses the same pattern on its own row.
        playerTaskPane.add(resetPitchOnLoadCheckBox, "0,4,3,4");

        resetEQOnLoadCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='resetEQOnLoad']/label"));
        resetEQOnLoadCheckBox.setSelected(preferences.isResetEQOnLoad());
        playerTaskPane.add(resetEQOnLoadCheckBox, "0,5,3,5");

        // song finish warning

        songFinishWarningCheckBox = new CheckBoxField(messageProvider.createMessage("setup/mixing/soundplayer/jlabel[@id='enableSongFinishWarning']/label"));
        // The listener receives this panel and is attached before the stored selection is applied
        // below.
        songFinishWarningCheckBox.addItemListener(new SongFinishWarningListener(this));
        // When LicenseChecker.hasFeature(10) is false, the checkbox is disabled and an edition
        // note is appended to its existing caption text.
        if (!LicenseChecker.hasFeature(10)) {
            songFinishWarningCheckBox.setEnabled(false);
            songFinishWarningCheckBox.setText(songFinishWarningCheckBox.getText()
                    + " (only " + "SolvaTo Basic" + "/"
                    + "SolvaTo Professional" + ")");
            songFinishWarningCheckBox.setSelected(false);
        }
        songFinishWarningCheckBox.setSelected(preferences.isSoundPlayerSongFinishWarningEnabled());
        playerTaskPane.add(songFinishWarningCheckBox, "0,6,3,6");
        // The leading spaces indent this label under the warning checkbox above it; it sits in
        // column 0 of row 7, and the time spinner sits in column 2.
        songFinishWarningLabel = new HeaderLabel("      " + messageProvider.createMessage("setup/mixing/soundplayer/jlabel[@id='songFinishWarning']/label"));
        playerTaskPane.add(songFinishWarningLabel, "0,7");
        // The warning time is limited to 1 to 120 in steps of 1, and the stored value must already
        // lie in that range or the model constructor throws IllegalArgumentException.
        SpinnerNumberModel songFinishWarningModel = new SpinnerNumberModel(preferences.getSoundPlayerSongFinishWarningTime(), 1, 120, 1);
        songFinishWarningTimeSpinner = new NumberSpinner();
        songFinishWarningTimeSpinner.setModel(songFinishWarningModel);
        playerTaskPane.add(songFinishWarningTimeSpinner, "2,7");
        // Without the feature, the label and spinner are disabled outright; with it, both start
        // enabled only when the stored warning preference is on, so the time field matches the
        // stored checkbox state.
        if (!LicenseChecker.hasFeature(10)) {
            songFinishWarningTimeSpinner.setEnabled(false);
            songFinishWarningLabel.setEnabled(false);
        } else {
            songFinishWarningTimeSpinner.setEnabled(preferences.isSoundPlayerSongFinishWarningEnabled());
            songFinishWarningLabel.setEnabled(preferences.isSoundPlayerSongFinishWarningEnabled());
        }

        // checkboxes
        showInterruptConfirmationCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='showPlayingInterruptConfirmation']/label"));
        showInterruptConfirmationCheckBox.setSelected(preferences.isShowPlayerInterruptConfirmation());
        playerTaskPane.add(showInterruptConfirmationCheckBox, "0,8,3,8");

        loadTracksOnlyIfStoppedCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='loadTracksOnlyIfPlayerIsStopped']/label"));
        loadTracksOnlyIfStoppedCheckBox.setSelected(preferences.sp_isLoadTracksOnlyIfPlayerIsStopped());
        playerTaskPane.add(loadTracksOnlyIfStoppedCheckBox, "0,9,3,9");

        startPlayerOnDoubleClickCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='startPlayerOnDoubleClick']/label"));
        startPlayerOnDoubleClickCheckBox.setSelected(preferences.sp_isStartPlayerOnDoubleClick());
        playerTaskPane.add(startPlayerOnDoubleClickCheckBox, "0,10,3,10");

        removePlayedFilesCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='removePlayedFiles']/label"));
        removePlayedFilesCheckBox.setSelected(preferences.isRemovePlayedFiles());
        playerTaskPane.add(removePlayedFilesCheckBox, "0,11,3,11");

        // Created without text; updateJCheckBoxNew then supplies the caption from a jcheckbox key
        // rather than a jlabel key, the same pattern used by the later checkboxes built this way.
        loadNextTrackWhenSongFinishedCheckBox = new CheckBoxField();
        messageProvider.updateJCheckBoxNew(loadNextTrackWhenSongFinishedCheckBox, "setup/mixing/soundplayer/jcheckbox[@id='loadNextTrackWhenSongHasFinished']");
        loadNextTrackWhenSongFinishedCheckBox.setSelected(preferences.sp_isLoadNextTrackWhenSongHasFinished());
        playerTaskPane.add(loadNextTrackWhenSongFinishedCheckBox, "0,12,3,12");

        readFromCDDBCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='readFromCDDB']/label"));
        readFromCDDBCheckBox.setSelected(preferences.isReadFromCDDB());
        playerTaskPane.add(readFromCDDBCheckBox, "0,13,3,13");

        brakePlayersOnQuitCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/soundplayer/jlabel[@id='brakePlayersOnQuit']/label"));
        brakePlayersOnQuitCheckBox.setSelected(preferences.sp_isBrakePlayersOnQuit());
        playerTaskPane.add(brakePlayersOnQuitCheckBox, "0,14,3,14");

        mixerContent.addTaskPane(playerTaskPane);

        // automix settings

        CollapsibleTaskPane autoMixTaskPane = new CollapsibleTaskPane(mixerContent);
        autoMixTaskPane.setTitle(messageProvider.createMessage("setup/mixing/automix/jlabel[@id='automix']/label"));

        // The same four-column grid as the player pane, but with four rows: two spanning
        // checkboxes in rows 0 and 1, then fading start time and fading duration in rows 2 and 3.
        double[][] autoMixSize = {{TableLayout.PREFERRED, 15, 55, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
        autoMixTaskPane.setLayout(new TableLayout(autoMixSize));

        endlessLoopCheckBox = new CheckBoxField();
        messageProvider.updateJCheckBoxNew(endlessLoopCheckBox, "setup/mixing/automix/jcheckbox[@id='endlessLoop']");
        endlessLoopCheckBox.setSelected(preferences.isAutoMixEndlessLoop());
        autoMixTaskPane.add(endlessLoopCheckBox, "0,0,3,0");

        moveCrossfaderAutomaticallyCheckBox = new CheckBoxField();
        messageProvider.updateJCheckBoxNew(moveCrossfaderAutomaticallyCheckBox, "setup/mixing/automix/jcheckbox[@id='moveCrossfaderAutomatically']");
        moveCrossfaderAutomaticallyCheckBox.setSelected(preferences.isMoveCrossfaderOnAutoMixStartStop());
        autoMixTaskPane.add(moveCrossfaderAutomaticallyCheckBox, "0,1,3,1");

        HeaderLabel fadingStartTimeLabel = new HeaderLabel();
        messageProvider.updateJLabelNew(fadingStartTimeLabel, "setup/mixing/automix/jlabel[@id='fadingStartTime']");
        autoMixTaskPane.add(fadingStartTimeLabel, "0,2");

        // Both bounds are null, so the fading start time may take any value, including a negative
        // one, in steps of 0.1; this spinner receives its model through the NumberSpinner
        // constructor rather than setModel.
        SpinnerNumberModel fadingStartTimeModel = new SpinnerNumberModel(preferences.getFadingStartTimeDouble(), null, null, 0.1);
        fadingStartTimeSpinner = new NumberSpinner(fadingStartTimeModel);
        autoMixTaskPane.add(fadingStartTimeSpinner, "2,2");

        HeaderLabel fadingDurationLabel = new HeaderLabel();
        messageProvider.updateJLabelNew(fadingDurationLabel, "setup/mixing/automix/jlabel[@id='fadingDuration']");
        autoMixTaskPane.add(fadingDurationLabel, "0,3");
        double fadingTime = preferences.getFadingDurationDouble();

        // The duration is bounded to 0.0 to 10.0 in steps of 0.1, so a stored duration of 12.5,
        // for example, would make this constructor throw IllegalArgumentException.
        SpinnerNumberModel fadingDurationModel = new SpinnerNumberModel(fadingTime, 0.0, 10.0, 0.1);
        fadingDurationSpinner = new NumberSpinner();
        fadingDurationSpinner.setModel(fadingDurationModel);
        autoMixTaskPane.add(fadingDurationSpinner, "2,3");

        mixerContent.addTaskPane(autoMixTaskPane);

        // mixer settings

        CollapsibleTaskPane mixerTaskPane = new CollapsibleTaskPane(mixerContent);
        mixerTaskPane.setTitle(messageProvider.createMessage("setup/mixing/mixer/jlabel[@id='mixer']/label"));

        // One filling column and four rows: the crossfader checkbox in row 0, then the
        // normalization, silence-detection and BPM sub-panels in rows 1 to 3, each with its own
        // TableLayout.
        double[][] mixerSize = {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
        mixerTaskPane.setLayout(new TableLayout(mixerSize));

        resetCrossfaderOnQuitCheckBox = new CheckBoxField();
        messageProvider.updateJCheckBoxNew(resetCrossfaderOnQuitCheckBox, "setup/mixing/mixer/jcheckbox[@id='resetCrossfaderOnQuit']");
        resetCrossfaderOnQuitCheckBox.setSelected(preferences.isResetCrossfaderOnQuit());
        mixerTaskPane.add(resetCrossfaderOnQuitCheckBox, "0,0");

        // volume normalization
        JPanel normalizationPanel = new JPanel();
        // Non-opaque so the task pane's background shows through; the silence and BPM sub-panels
        // are set up the same way.
        normalizationPanel.setOpaque(false);
        // This sub-panel has three columns (label, a fixed 55-pixel editor column, fill) and five
        // rows, so its editors sit in column 1, not in column 2 as in the task panes.
        double[][] normalizationSize = {{TableLayout.PREFERRED, 55, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
        normalizationPanel.setLayout(new TableLayout(normalizationSize));
        // In this compound border the titled border is the outer one, and the 5-pixel empty border
        // pads the contents inside it.
        normalizationPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(messageProvider.createMessageNew("setup/mixing/mixer/jlabel[@id='volumeNormalization']/text")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        useVolumeNormalizationCheckBox = new CheckBoxField();
        messageProvider.updateJCheckBoxNew(useVolumeNormalizationCheckBox, "setup/mixing/mixer/jcheckbox[@id='useVolumeNormalization']");
        useVolumeNormalizationCheckBox.setSelected(preferences.isVolumeNormalization());
        // When LicenseChecker.hasFeature(3) is false, the checkbox is disabled, given an edition
        // note and deselected. Calling setEnabled on the JPanel itself does not disable its
        // children in Swing, which is why individual widgets are disabled again further down.
        if (!LicenseChecker.hasFeature(3)) {
            useVolumeNormalizationCheckBox.setEnabled(false);
            useVolumeNormalizationCheckBox.setText(useVolumeNormalizationCheckBox.getText()
                    + " (only " + "SolvaTo Professional" + ")");
            useVolumeNormalizationCheckBox.setSelected(false);
            normalizationPanel.setEnabled(false);
        }
        normalizationPanel.add(useVolumeNormalizationCheckBox, "0,0,2,0");

        skipNormalizedTracksCheckBox = new CheckBoxField();
        messageProvider.updateJCheckBoxNew(skipNormalizedTracksCheckBox, "setup/mixing/mixer/jcheckbox[@id='skipNormalizedTracks']");
        skipNormalizedTracksCheckBox.setSelected(preferences.isRGSkipAnalysedTracks());
        // Spans only columns 0 and 1 of row 1, leaving the fill column empty.
        normalizationPanel.add(skipNormalizedTracksCheckBox, "0,1,1,1");

        HeaderLabel rgReferenceVolumeLabel = new HeaderLabel();
        messageProvider.updateJLabelNew(rgReferenceVolumeLabel, "setup/mixing/mixer/jlabel[@id='refvolume']");
        normalizationPanel.add(rgReferenceVolumeLabel, "0,2");

        // The reference volume and both gain offsets have null minimum and maximum and are
        // therefore unbounded; the reference volume steps by 0.5 and the gain offsets by 0.1, and
        // saveSettings reads all three as Double.
        SpinnerNumberModel refVolumeModel = new SpinnerNumberModel(preferences.getRGReferenceVolume(), null, null, 0.5);
        rgReferenceVolumeSpinner = new NumberSpinner();
        rgReferenceVolumeSpinner.setModel(refVolumeModel);
        rgReferenceVolumeSpinner.setValue(preferences.getRGReferenceVolume());
        normalizationPanel.add(rgReferenceVolumeSpinner, "1,2");

        HeaderLabel gainOffsetWithRGLabel = new HeaderLabel();
        messageProvider.updateJLabelNew(gainOffsetWithRGLabel, "setup/mixing/mixer/jlabel[@id='gainOffset']");
        normalizationPanel.add(gainOffsetWithRGLabel, "0,3");

        SpinnerNumberModel gainOffsetWithRGModel = new SpinnerNumberModel(preferences.getGainOffsetWithRG(), null, null, 0.1);
        gainOffsetWithRGSpinner = new NumberSpinner();
        gainOffsetWithRGSpinner.setModel(gainOffsetWithRGModel);
        gainOffsetWithRGSpinner.setValue(preferences.getGainOffsetWithRG());
        normalizationPanel.add(gainOffsetWithRGSpinner, "1,3");
        HeaderLabel gainOffsetWithoutRGLabel = new HeaderLabel();
        messageProvider.updateJLabelNew(gainOffsetWithoutRGLabel, "setup/mixing/mixer/jlabel[@id='gainOffsetWithoutRG']");

        normalizationPanel.add(gainOffsetWithoutRGLabel, "0,4");

        SpinnerNumberModel gainOffsetWithoutRGModel = new SpinnerNumberModel(preferences.getGainOffsetWithoutRG(), null, null, 0.1);
        gainOffsetWithoutRGSpinner = new NumberSpinner();
        gainOffsetWithoutRGSpinner.setModel(gainOffsetWithoutRGModel);
        gainOffsetWithoutRGSpinner.setValue(preferences.getGainOffsetWithoutRG());
        normalizationPanel.add(gainOffsetWithoutRGSpinner, "1,4");

        // A second check of the same feature: by this point the reference-volume label, its
        // spinner and the skip checkbox exist, so they can be disabled here.
        if (!LicenseChecker.hasFeature(3)) {
            rgReferenceVolumeLabel.setEnabled(false);
            rgReferenceVolumeSpinner.setEnabled(false);
            skipNormalizedTracksCheckBox.setEnabled(false);
        }
        mixerTaskPane.add(normalizationPanel, "0,1");

        //silence detection
        JPanel silencePanel = new JPanel();
        silencePanel.setOpaque(false);
        double[][] silenceDetectionSize = {{TableLayout.PREFERRED, 55, TableLayout.FILL}, //cols
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
        silencePanel.setLayout(new TableLayout(silenceDetectionSize));
        String silenceTitle = messageProvider.createMessageNew("setup/mixing/mixer/jlabel[@id='silenceDetection']/text");
        // Without feature 20, an edition note is appended to the silence-detection border title;
        // the same check is repeated below for the BPM panel title.
        if (!LicenseChecker.hasFeature(20)) {
            silenceTitle += " (only SolvaTo Professional)";
        }
        silencePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(silenceTitle), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        useSilenceDetectionCheckBox = new CheckBoxField();
        messageProvider.updateJCheckBoxNew(useSilenceDetectionCheckBox, "setup/mixing/mixer/jcheckbox[@id='useSilenceDetection']");
        useSilenceDetectionCheckBox.setSelected(preferences.audio_isUseSilenceDetection());
        // Disabled and deselected without the feature; the block further down disables it again
        // together with the threshold labels and spinners.
        if (!LicenseChecker.hasFeature(20)) {
            useSilenceDetectionCheckBox.setEnabled(false);
            useSilenceDetectionCheckBox.setSelected(false);
            silencePanel.setEnabled(false);
        }
        silencePanel.add(useSilenceDetectionCheckBox, "0,0,2,0");

        HeaderLabel beginningThresholdLabel = new HeaderLabel();
        messageProvider.updateJLabelNew(beginningThresholdLabel, "setup/mixing/mixer/jlabel[@id='silenceBeginningThreshold']");
        silencePanel.add(beginningThresholdLabel, "0,1");

        // Both thresholds are limited to 0.0 to 100.0 in steps of 1.0, and saveSettings reads them
        // back as Double.
        SpinnerNumberModel beginningThresholdModel = new SpinnerNumberModel(preferences.audio_getSilenceDetectionThresholdBeginning(), 0.0, 100.0, 1.0);
        silenceBeginningThresholdSpinner = new NumberSpinner();
        silenceBeginningThresholdSpinner.setModel(beginningThresholdModel);
        silenceBeginningThresholdSpinner.setValue(preferences.audio_getSilenceDetectionThresholdBeginning());
        silencePanel.add(silenceBeginningThresholdSpinner, "1,1");

        HeaderLabel endThresholdLabel = new HeaderLabel();
        messageProvider.updateJLabelNew(endThresholdLabel, "setup/mixing/mixer/jlabel[@id='silenceEndThreshold']");
        silencePanel.add(endThresholdLabel, "0,2");

        SpinnerNumberModel endThresholdModel = new SpinnerNumberModel(preferences.audio_getSilenceDetectionThresholdEnd(), 0.0, 100.0, 1.0);
        silenceEndThresholdSpinner = new NumberSpinner();
        silenceEndThresholdSpinner.setModel(endThresholdModel);
        silenceEndThresholdSpinner.setValue(preferences.audio_getSilenceDetectionThresholdEnd());
        silencePanel.add(silenceEndThresholdSpinner, "1,2");

        if (!LicenseChecker.hasFeature(20)) {
            beginningThresholdLabel.setEnabled(false);
            endThresholdLabel.setEnabled(false);
            useSilenceDetectionCheckBox.setEnabled(false);
            silenceBeginningThresholdSpinner.setEnabled(false);
            silenceEndThresholdSpinner.setEnabled(false);
        }
        mixerTaskPane.add(silencePanel, "0,2");

        // bpm analysis
        JPanel bpmPanel = new JPanel();
        bpmPanel.setOpaque(false);
        // Three columns (two at preferred width, then fill) and two rows: the skip checkbox spans
        // row 0, and the precision label and combo box share row 1.
        double[][] bpmSize = {{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
        bpmPanel.setLayout(new TableLayout(bpmSize));

        String bpmTitle = messageProvider.createMessageNew("setup/mixing/mixer/jlabel[@id='bpmAnalysisHeadline']/text");
        if (!LicenseChecker.hasFeature(20)) {
            bpmTitle += " (only SolvaTo Professional)";
        }
        bpmPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(bpmTitle), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        skipFilesWithBPMCheckBox = new CheckBoxField(messageProvider.createMessageNew("setup/mixing/mixer/jcheckbox[@id='skipFilesWithBPMOnBPMCalculation']/label"));
        skipFilesWithBPMCheckBox.setSelected(preferences.mixer_isBPMCalculationSkipAnalysedTracks());
        if (!LicenseChecker.hasFeature(20)) {
            skipFilesWithBPMCheckBox.setEnabled(false);
            bpmPanel.setEnabled(false);
        }
        bpmPanel.add(skipFilesWithBPMCheckBox, "0,0,2,0");

        HeaderLabel bpmAnalysisModeLabel = new HeaderLabel();
        messageProvider.updateJLabelNew(bpmAnalysisModeLabel, "setup/mixing/mixer/jlabel[@id='bpmAnalysisMode']");
        bpmPanel.add(bpmAnalysisModeLabel, "0,1");

        // The items come from LicenseChecker.getBpmPrecisionOptions(); no selection is set here,
        // since loadSettings chooses it at the end of this method.
        bpmAnalysisModeComboBox = new ComboBox(LicenseChecker.getBpmPrecisionOptions());
        bpmPanel.add(bpmAnalysisModeComboBox, "1,1");
        if (!LicenseChecker.hasFeature(20)) {
            bpmAnalysisModeComboBox.setEnabled(false);
        }
        mixerTaskPane.add(bpmPanel, "0,3");

        mixerContent.addTaskPane(mixerTaskPane);
        add(mixerContent, BorderLayout.CENTER);

        // Last step: fills every widget from the current preferences, including the BPM combo box,
        // whose selection is set nowhere above.
        loadSettings();
    }

    /**
     * Writes the widget states back to SystemPreferences. Checkboxes are stored directly; each
     * spinner value is cast to Integer or Double inside its own try, so a ClassCastException or a
     * failing setter is logged and skips only that one preference. The BPM precision is written
     * last, from the selected BpmPrecision's value field.
     */
    public final void saveSettings() {
        // The checkbox states are written first and without any guard, so a failure in a later
        // step cannot undo them.
        preferences.setShowPlayerInterruptConfirmation(showInterruptConfirmationCheckBox.isSelected());
        preferences.setRemovePlayedFiles(removePlayedFilesCheckBox.isSelected());
        preferences.sp_setLoadNextTrackWhenSongHasFinished(loadNextTrackWhenSongFinishedCheckBox.isSelected());

        preferences.setResetCrossfaderOnQuit(resetCrossfaderOnQuitCheckBox.isSelected());
        preferences.setReadFromCDDB(readFromCDDBCheckBox.isSelected());
        preferences.setResetEQOnLoad(resetEQOnLoadCheckBox.isSelected());
        preferences.setResetPitchOnLoad(resetPitchOnLoadCheckBox.isSelected());
        preferences.setAutoMixEndlessLoop(endlessLoopCheckBox.isSelected());
        preferences.setMoveCrossfaderOnAutoMix(moveCrossfaderAutomaticallyCheckBox.isSelected());
        preferences.setSoundPlayerSongFinishWarningEnabled(songFinishWarningCheckBox.isSelected());
        preferences.sp_setBrakePlayersOnQuit(brakePlayersOnQuitCheckBox.isSelected());
        preferences.sp_setStartPlayerOnDoubleClick(startPlayerOnDoubleClickCheckBox.isSelected());
        preferences.sp_setLoadTracksOnlyIfPlayerIsStopped(loadTracksOnlyIfStoppedCheckBox.isSelected());

        // getValue returns Object; if the spinner holds a Number type other than Double, the cast
        // throws ClassCastException, the setter is never called and the stored value stays as it
        // was.
        try {
            preferences.setFadingStartTime((Double) fadingStartTimeSpinner.getValue());
        } catch (Exception exception) {
            logger.info("This is no number as fadingStartTime");
        }
        try {
            preferences.setFadingDuration((Double) fadingDurationSpinner.getValue());
        } catch (Exception exception) {
            logger.info("This is no number as fadingDuration");
        }

        try {
            preferences.setGainOffsetWithRG((Double) gainOffsetWithRGSpinner.getValue());
        } catch (Exception exception) {
            logger.log(Level.INFO, "", exception);
        }

        try {
            preferences.setGainOffsetWithoutRG((Double) gainOffsetWithoutRGSpinner.getValue());
        } catch (Exception exception) {
            logger.log(Level.INFO, "", exception);
        }
        try {
            preferences.setRGReferenceVolume((Double) rgReferenceVolumeSpinner.getValue());
        } catch (Exception exception) {
            logger.log(Level.INFO, "", exception);
        }
        preferences.setVolumeNormalization(useVolumeNormalizationCheckBox.isSelected());
        preferences.setRGSkipAnalysedTracks(skipNormalizedTracksCheckBox.isSelected());

        try {
            // Integer cast to match the integer-stepped frame-search model; unlike the other
            // failure logs, this message includes the offending spinner value.
            preferences.setFrameSearchLength((Integer) frameSearchSpinner.getValue());
        } catch (Exception ex) {
            logger.info("This is no number for framesearch-length = " + frameSearchSpinner.getValue());
        }

        try {
            preferences.setPitchRange((Integer) pitchRangeSpinner.getValue());
        } catch (Exception e) {
            logger.info("This is no number ");
        }
        try {
            preferences.setPitchMinorIncrement((Double) pitchMinorIncrementSpinner.getValue());
        } catch (Exception e) {
            logger.info("pitch minorincrement is no number ");
        }
        try {
            preferences.setPitchMajorIncrement((Double) pitchMajorIncrementSpinner.getValue());
        } catch (Exception e) {
            logger.info("pitch majorincrement is no number ");
        }

        try {
            preferences.setSoundPlayerSongFinishWarningTime((Integer) songFinishWarningTimeSpinner.getValue());
        } catch (Exception exception) {
            logger.info("This is no number as fadingStartTime");
        }

        preferences.audio_setUseSilenceDetection(useSilenceDetectionCheckBox.isSelected());
        try {
            preferences.audio_setSilenceDetectionThresholdBeginning((Double) silenceBeginningThresholdSpinner.getValue());
        } catch (Exception exception) {
            logger.log(Level.WARNING, "This is no valid number as beginning threshold", exception);
        }
        try {
            preferences.audio_setSilenceDetectionThresholdEnd((Double) silenceEndThresholdSpinner.getValue());
        } catch (Exception exception) {
            logger.log(Level.WARNING, "This is no valid number as end threshold ", exception);
        }

        preferences.mixer_setBPMCalculationSkipAnalysedTracks(skipFilesWithBPMCheckBox.isSelected());
        // This cast and the value read sit outside any try, so an exception here reaches the
        // caller of saveSettings after every other preference has already been written.
        BpmPrecision selectedBpmPrecision = (BpmPrecision) bpmAnalysisModeComboBox.getSelectedItem();
        preferences.mixer_setBPMAnalysisPrecision(selectedBpmPrecision.value);
    }

    /**
     * Copies every stored preference into its widget, replacing any edits that were not saved. It
     * dereferences all widget fields, so it can run only after buildLayout has created them;
     * buildLayout calls it as its final step.
     */
    public final void loadSettings() {
        frameSearchSpinner.setValue(preferences.getFrameSearchLength());
        pitchRangeSpinner.setValue(preferences.getPitchRange());
        pitchMinorIncrementSpinner.setValue(preferences.getPitchMinorIncrement());
        pitchMajorIncrementSpinner.setValue(preferences.getPitchMajorIncrement());
        resetEQOnLoadCheckBox.setSelected(preferences.isResetEQOnLoad());
        resetPitchOnLoadCheckBox.setSelected(preferences.isResetPitchOnLoad());
        songFinishWarningCheckBox.setSelected(preferences.isSoundPlayerSongFinishWarningEnabled());
        songFinishWarningTimeSpinner.setValue(preferences.getSoundPlayerSongFinishWarningTime());
        showInterruptConfirmationCheckBox.setSelected(preferences.isShowPlayerInterruptConfirmation());
        startPlayerOnDoubleClickCheckBox.setSelected(preferences.sp_isStartPlayerOnDoubleClick());
        loadTracksOnlyIfStoppedCheckBox.setSelected(preferences.sp_isLoadTracksOnlyIfPlayerIsStopped());
        loadNextTrackWhenSongFinishedCheckBox.setSelected(preferences.sp_isLoadNextTrackWhenSongHasFinished());
        removePlayedFilesCheckBox.setSelected(preferences.isRemovePlayedFiles());
        readFromCDDBCheckBox.setSelected(preferences.isReadFromCDDB());
        brakePlayersOnQuitCheckBox.setSelected(preferences.sp_isBrakePlayersOnQuit());

        endlessLoopCheckBox.setSelected(preferences.isAutoMixEndlessLoop());
        fadingStartTimeSpinner.setValue(preferences.getFadingStartTimeDouble());
        fadingDurationSpinner.setValue(preferences.getFadingDurationDouble());

        moveCrossfaderAutomaticallyCheckBox.setSelected(preferences.isMoveCrossfaderOnAutoMixStartStop());
        useVolumeNormalizationCheckBox.setSelected(preferences.isVolumeNormalization());

        gainOffsetWithRGSpinner.setValue(preferences.getGainOffsetWithRG());
        gainOffsetWithoutRGSpinner.setValue(preferences.getGainOffsetWithoutRG());
        rgReferenceVolumeSpinner.setValue(preferences.getRGReferenceVolume());
        skipNormalizedTracksCheckBox.setSelected(preferences.isRGSkipAnalysedTracks());

        useSilenceDetectionCheckBox.setSelected(preferences.audio_isUseSilenceDetection());
        silenceBeginningThresholdSpinner.setValue(preferences.audio_getSilenceDetectionThresholdBeginning());
        silenceEndThresholdSpinner.setValue(preferences.audio_getSilenceDetectionThresholdEnd());

        skipFilesWithBPMCheckBox.setSelected(preferences.mixer_isBPMCalculationSkipAnalysedTracks());

        // select the combo box entry matching the stored precision, falling back to HIGH
        int selectedIndex = preferences.mixer_getBPMAnalysisPrecision();
        ComboBoxModel model = bpmAnalysisModeComboBox.getModel();
        // Linear scan of the combo model in display order, where the first item whose value equals
        // the stored integer wins. For example, if no option carries the stored value, the loop
        // finishes without a match and HIGH is passed to setSelectedItem.
        BpmPrecision selectedPrecision = BpmPrecision.HIGH;
        for (int i = 0; i < model.getSize(); i++) {
            BpmPrecision precision = (BpmPrecision) model.getElementAt(i);
            if (precision.value == selectedIndex) {
                selectedPrecision = precision;
                break;
            }
        }
        bpmAnalysisModeComboBox.setSelectedItem(selectedPrecision);
    }

    /**
     * Only two kinds of key are handled. A fading-duration change is forwarded to the
     * application's auto-mixer before the spinner is updated. Any key starting with
     * soundplayer.pitch_ refreshes the panel returned by PitchConfigPanel.getInstance(-1) and all
     * three pitch spinners.
     */
    @Override
    public final void preferenceChange(PreferenceChangeEvent evt) {
        String key;
        // An exact match on the full key, which is kept in a local variable so the prefix test
        // below can reuse it. Both branches re-read values through SystemPreferences getters
        // instead of taking the new value from the event.
        if ((key = evt.getKey()).equals("mixer.fading_duration")) {
            ApplicationContext.getInstance().getAutoMixer().setFadingDuration(preferences.getFadingDurationDouble());
            fadingDurationSpinner.setValue(preferences.getFadingDurationDouble());
        }

        // A prefix test, so every key with this prefix triggers the same full refresh; for
        // example, a change to the minor increment alone still resets the range and
        // major-increment spinners from their stored values.
        if (key.startsWith("soundplayer.pitch_")) {
            PitchConfigPanel.getInstance(-1).refreshValues();
            pitchRangeSpinner.setValue(preferences.getPitchRange());
            pitchMajorIncrementSpinner.setValue(preferences.getPitchMajorIncrement());
            pitchMinorIncrementSpinner.setValue(preferences.getPitchMinorIncrement());
        }
    }
}
