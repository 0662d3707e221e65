/*
 * Builds and drives one deck's on-screen player around a MediaPlayer: it creates and adds the
 * deck's child controls, applies the deck's skin, and runs a 10 ms Swing timer while playing.
 * Transport calls (play, pause, setPlayState, stopAndRewind) change the player's paused state and
 * latency, start or stop the timer, and post numbered PlayerStateEvents through the shared
 * PlayerStateNotifier. updateProgress is the refresh path: it syncs the scope, writes times and
 * BPM to the LCD, moves the progress gauge, and posts finish-warning and end events. File loads
 * run as TrackLoadTask workers, with the track chosen through the playlist's navigator.
 */
package solvato;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinFactory;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdesktop.swingworker.SwingWorker;
import org.jdom.Element;

public final class SoundPlayerPanel extends JPanel {
  MediaPlayer        playerModel;
  PlayList           fileNavigator;
  private PlayButton playButton;
  private CueButton cueButton;
  private ShuffleButton shuffleButton;
  private SearchForwardButton        searchForwardButton;
  private ScopePanel       scopePanel;
  private LeftInfoPanel     leftInfoPanel;
  private RightInfoPanel    rightInfoPanel;
  private OpenFileButton openButton;
  private TrackBackwardButton             trackBackwardButton;
  private CuePointSlider  progressGauge;
  private TransportControls    transportControls;
  private PitchBendUpButton    pitchBendUpButton;
  private BpmDisplay     bpmDisplay;
  private WaveformOverview waveformOverview;
  private EqualizerPanel   equalizerPanel;
  private PitchSlider       pitchSlider;
  private CueMarkers         cueMarkers;
  private PositionPanel      positionPanel;
  LoopButton loopToggle;
  private LcdScreenPanel   lcdScreenPanel;
  private Timer              updateTimer;
  private SkinFactory        skinFactory;
  Logger                    logger;
  /**
   * Set by a pause that holds the position; while it is set, the next pause seeks to 0 instead.
   * play and setPlayState clear it.
   */
  private boolean            usingCuePoint;
  SystemPreferences     preferences;
  TrackInfo           currentFile;
  private CuePanel           cuePanel;
  private ZoomPanel          zoomPanel;
  private PlayerController   playerController;
  /**
   * Looked up on the first updateProgress call rather than at construction: player number 1 takes
   * the left scope's synchronizer, and any other number takes the right one.
   */
  private SpectrumSynchronizer spectrumSynchronizer;
  /**
   * Fixed at construction from feature 10; together with the finish-warning preference, it gates
   * the warning in updateProgress.
   */
  private boolean            showFinishWarning;
  /**
   * Fixed from feature 20; together with the audio silence-detection preference, it makes
   * updateProgress measure the end from the file's silence end instead of the full length.
   */
  private boolean            useSilenceDetection;
  boolean         cueMode;
  /** Keep level: a load leaves the channel gain as it is. */
  boolean         keepLevel;
  private final PlayerSelectButton selectButton = new PlayerSelectButton(this);

  public SoundPlayerPanel(MediaPlayer playerModel) {
    usingCuePoint = false;
    showFinishWarning = LicenseChecker.hasFeature(10);
    useSilenceDetection = LicenseChecker.hasFeature(20);
    this.playerModel = playerModel;
    logger = Logger.getLogger(getClass().getName());
    skinFactory = SkinFactory.getInstance();
    preferences = SystemPreferences.getInstance();
    // With no layout manager, each child keeps the bounds it sets itself; the deck's own location
    // comes from the skin in loadSkin.
    setLayout(null);
    setOpaque(false);
    setFocusable(false);
    // Fires every 10 ms once started. Coalescing folds queued ticks into one when the event thread
    // falls behind, and the zero initial delay makes the first tick come right after start.
    updateTimer = new Timer(10, new UpdateTimerListener(this));
    updateTimer.setCoalesce(true);
    updateTimer.setInitialDelay(0);
    // Children are added in this order, and Swing paints earlier-added children above later ones,
    // so reordering the adds changes which overlapping controls show on top.
    fileNavigator = new PlayList(this);
    add(fileNavigator);
    lcdScreenPanel = new LcdScreenPanel(this);
    add(lcdScreenPanel);
    cueMarkers = new CueMarkers(this);
    add(cueMarkers);
    positionPanel = new PositionPanel(this);
    add(positionPanel);
    playButton = new PlayButton(this);
    add(playButton);
    cueButton = new CueButton(this);
    cueButton.setSelected(true);
    add(cueButton);
    shuffleButton = new ShuffleButton(this);
    zoomPanel = new ZoomPanel(this);
    add(zoomPanel);
    searchForwardButton = new SearchForwardButton(this);
    add(searchForwardButton);
    scopePanel = new ScopePanel(this);
    add(scopePanel);
    openButton = new OpenFileButton(this);
    add(openButton);
    trackBackwardButton = new TrackBackwardButton(this);
    add(trackBackwardButton);
    transportControls = new TransportControls(this);
    add(transportControls);
    pitchBendUpButton = new PitchBendUpButton(this);
    add(pitchBendUpButton);
    bpmDisplay = new BpmDisplay(this);
    add(bpmDisplay);
    waveformOverview = new WaveformOverview(this);
    add(waveformOverview);
    equalizerPanel = new EqualizerPanel(this);
    add(equalizerPanel);
    cuePanel = new CuePanel(this);
    // The cue panel is always created, so getCuePanel and restoreLastSound can use it, but it is
    // added only when features 17 and 16 are both present.
    if (LicenseChecker.hasFeature(17) && LicenseChecker.hasFeature(16)) {
      add(cuePanel);
    }
    pitchSlider = new PitchSlider(this);
    add(pitchSlider);
    if (LicenseChecker.hasFeature(10)) {
      add(new PitchConfigLabel(this.playerModel));
    }
    // Both info panels are always built and setCuePoints writes to them; feature 0 decides only
    // whether they are visible and added.
    leftInfoPanel = new LeftInfoPanel(this);
    if (LicenseChecker.hasFeature(0)) {
      leftInfoPanel.setVisible(true);
      add(leftInfoPanel);
    }    else {
      leftInfoPanel.setVisible(false);
    }
    rightInfoPanel = new RightInfoPanel(this);
    if (LicenseChecker.hasFeature(0)) {
      rightInfoPanel.setVisible(true);
      add(rightInfoPanel);
    }    else {
      rightInfoPanel.setVisible(false);
    }
    loopToggle = new LoopButton(this);
    add(loopToggle);
    // The progress gauge is the controller's cue slider, so the controller must exist before
    // progressGauge is read; updateProgress depends on the gauge being set.
    playerController = new PlayerController(this);
    progressGauge = playerController.getCueSlider();
    add(playerController);
    // Runs last so the skin applies to a fully built panel. updateUI skips it while JPanel's own
    // constructor runs, because skinFactory is still null at that point.
    loadSkin();
  }



  public final CueButton getCueButton() {
	    return cueButton;
	  }

  public final ScopePanel getScopePanel() {
    return scopePanel;
  }

  public final LoopButton getLoopToggle() {
    return loopToggle;
  }

  public final TransportControls getTransportControls() {
    return transportControls;
  }

  public final PitchBendUpButton getPitchBendUpButton() {
    return pitchBendUpButton;
  }

  public final PlayButton getPlayButton() {
    return playButton;
  }

  public final ZoomPanel getZoomPanel() {
    return zoomPanel;
  }

  public final ShuffleButton getShuffleButton() {
    return shuffleButton;
  }

  public final TrackBackwardButton getTrackBackwardButton() {
    return trackBackwardButton;
  }

  public final CuePointSlider getProgressGauge() {
    return progressGauge;
  }

  public final PitchSlider getPitchSlider() {
    return pitchSlider;
  }

  public final LcdScreenPanel getTimeLabels() {
    return lcdScreenPanel;
  }

  public final CueMarkers getCueMarkers() {
    return cueMarkers;
  }

  public final PositionPanel getPositionPanel() {
    return positionPanel;
  }

  public final PlayList getFileNavigator() {
    return fileNavigator;
  }

  public final MediaPlayer getPlayerModel() {
    return playerModel;
  }

  public final LeftInfoPanel getLeftInfoPanel() {
    return leftInfoPanel;
  }

  public final CuePanel getCuePanel() {
    return cuePanel;
  }

  public final RightInfoPanel getRightInfoPanel() {
    return rightInfoPanel;
  }

  public final SearchForwardButton getSearchForwardButton() {
    return searchForwardButton;
  }

  public final OpenFileButton getOpenButton() {
    return openButton;
  }

  public final double getPitchValue() {
    return pitchSlider.getValueDouble();
  }

  public final int getPlayerId() {
    return playerModel.getPlayerNumber();
  }

  public final TrackInfo getCurrentFile() {
    return currentFile;
  }

  /**
   * Clears the cues and resets the playlist, then reselects the row stored for this player number
   * and loads it in the background; the load finishes later, not on return.
   */
  public final void restoreLastSound() {
    cuePanel.clear();
    fileNavigator.reset();
    SystemPreferences systempreferences = SystemPreferences.getInstance();
    int lastSoundFile = systempreferences.getLastSoundFile(playerModel.getPlayerNumber());
    fileNavigator.getNavigator().selectRow(lastSoundFile);
    startFileLoad(fileNavigator.getNavigator().getTrackInfo(lastSoundFile));
  }

  public final boolean isActive() {
    return playerModel.isStreaming();
  }

  public final void setPlaybackEnabled(boolean enabled) {
    playerController.setPlaybackEnabled(enabled);
  }

  /**
   * Stores the player's current position under cue slot i for the current file, then refreshes
   * this deck's notifier and posts event 11 carrying the file.
   */
  public final void saveCuePoint(int i) {
    logger.info("save cue point: " + i);
    // A failed save is only logged; the refresh and event 11 are still posted.
    TrackInfo file = currentFile;
    long position = playerModel.getPosition();
    boolean saved = FileArchiveDatabase.getInstance().save(file, i, position);
    if(!saved) {
      logger.warning("Couldn't save cue point " + position + " for file " + file);
    }
    PlayerStateNotifier.forPlayer(this).refresh();
    PlayerStateNotifier.getInstance().post(new PlayerStateEvent(this, 11, file));
  }

  /**
   * Sets the latency and seeks to the same position, then forces a refresh so the displays show
   * the cue at once, even when paused.
   */
  public final void loadCuePoint(long l) {
    logger.info("load cue point: " + l);
    playerModel.setLatency(l);
    playerModel.seekTo(l);
    updateProgress(true);
  }

  /**
   * Returns the started worker so callers can wait for or cancel the load; SwingWorker runs the
   * work off the calling thread.
   */
  public final SwingWorker startFileLoad(TrackInfo mediafile) {
    TrackLoadTask trackloadtask = new TrackLoadTask(this, mediafile);
    trackloadtask.execute();
    return trackloadtask;
  }

  /**
   * Returns null and loads nothing when the navigator has no current track; loadNextFile and
   * loadPreviousFile follow the same rule.
   */
  public final SwingWorker loadCurrentFile() {
    TrackInfo mediafile;
    if((mediafile = fileNavigator.getNavigator().getCurrentTrack()) != null) {
      return startFileLoad(mediafile);
    }
    return null;
  }

 
  /**
   * Pausing stops the timer and resuming starts it. In both cases usingCuePoint is cleared, so the
   * next pause holds the position rather than rewinding, and event 2 is posted.
   */
  public final void setPlayState(boolean paused) {
    playerModel.setPaused(paused);
    if(paused) {
      updateTimer.stop();
    }    else {
      updateTimer.start();
    }
    usingCuePoint = false;
    PlayerStateEvent playerstateevent = new PlayerStateEvent(this, 2, currentFile);
    PlayerStateNotifier.getInstance().post(playerstateevent);
  }

  public final void setCurrentFile(TrackInfo mediafile) {
    currentFile = mediafile;
  }

  // Refreshes time labels and progress; returns true once the track end (or silence end) is reached.
  public final boolean updateProgress(boolean onlyWhileShowing) {
    if(spectrumSynchronizer == null) {
      if(playerModel.getPlayerNumber() == 1) {
        spectrumSynchronizer = ApplicationContext.getInstance().getLeftScope().getSynchronizer();
      } else {
        spectrumSynchronizer = ApplicationContext.getInstance().getRightScope().getSynchronizer();
      }
    }
    // A forced refresh (onlyWhileShowing false) always syncs; a timer-driven one only syncs while the
    // application is showing.
    if(!onlyWhileShowing || ApplicationContext.getInstance().isShowing()) {
      spectrumSynchronizer.synchronize(playerModel.getSpectrum());
    }
    long position = playerModel.getPosition();
    // endTime is the point where playback counts as finished. It is the file's silence end when
    // feature 20, the preference and a loaded file all allow it; otherwise it stays -1, which
    // falls back to the full length below.
    long endTime = -1L;
    if(useSilenceDetection) {
      if(preferences.audio_isUseSilenceDetection()) {
        if(currentFile != null) {
          endTime = currentFile.getSilenceEnd();
        }
      }
    }
    long length = playerModel.getLength();
    if (endTime < 0L) endTime = length;
    // Both strings show minutes, seconds and hundredths. Position 83456 ms gives 83456/1000/60=1,
    // 83456/1000%60=23 and 83456/10%100=45, so " 01:23:45". The remaining time is measured to the
    // full length, not to endTime.
    long remaining = playerModel.getLength() - position;
    String remainingText = String.format("-%02d:%02d:%02d", new Object[] {
      Long.valueOf(remaining / 1000L / 60L), Long.valueOf(remaining / 1000L % 60L), Long.valueOf(remaining / 10L % 100L)
    });
    String elapsedText = String.format(" %02d:%02d:%02d", new Object[] {
      Long.valueOf(position / 1000L / 60L), Long.valueOf(position / 1000L % 60L), Long.valueOf(position / 10L % 100L)
    });
    lcdScreenPanel.setElapsedText(remainingText);
    lcdScreenPanel.setTotalText(elapsedText);                                                    
    MidiReceiver_DenonHC4500.showTime(this);
    // Highlighting and the player's BPM are shown only for a loaded file whose BPM is exactly 0.0.
    if (currentFile == null || currentFile.getBpm() != 0.0D) {
      lcdScreenPanel.setHighlighted(false);
    }
    else {
      double bpm = playerModel.getBpm();
      lcdScreenPanel.setHighlighted(true);
      lcdScreenPanel.setBpm(bpm);
    }
    lcdScreenPanel.repaint();
    long currentPosition = playerModel.getPosition();
    // Percent of the full length played, guarded so a zero length gives 0 instead of dividing by
    // zero; for example, 45000 of 180000 ms gives 25.0.
    double percent = (length == 0L) ? 0.0D : ((double)currentPosition * 100D) / 
        (double)length;
    progressGauge.setValue(percent);
    // Posts event 9 once the time left falls under the configured warning seconds, unless the LCD
    // task is already running; when the time left is back above the limit, a running LCD task is
    // stopped. For example, a 30 s setting with endTime 200000 and position 175000 leaves 25000 <
    // 30000, so the warning fires.
    if (showFinishWarning && preferences.isSoundPlayerSongFinishWarningEnabled()) {
        // With silence detection the time left is measured to endTime, otherwise to the full
        // length. When there is no silence end, endTime already equals the length, so both
        // branches give the same result.
        if (useSilenceDetection && preferences.audio_isUseSilenceDetection()) {
          long naturalEndTime = endTime - currentPosition;
          long configuredWarningThreshold = preferences.getSoundPlayerSongFinishWarningTime() * 1000;
          boolean nearTrackEnd = naturalEndTime < configuredWarningThreshold;
          if (nearTrackEnd) {
            if (!lcdScreenPanel.isTaskRunning()) {
              PlayerStateEvent warningEvent = new PlayerStateEvent(this, 9);
              PlayerStateNotifier.getInstance().post(warningEvent);
            }
          } else if (lcdScreenPanel.isTaskRunning()) {
            lcdScreenPanel.stopTask();
          }
        } else {
          long remainingDuration = length - currentPosition;
          long configuredWarningThreshold = preferences.getSoundPlayerSongFinishWarningTime() * 1000;
          boolean nearActualEnd = remainingDuration < configuredWarningThreshold;
          if (nearActualEnd) {
            if (!lcdScreenPanel.isTaskRunning()) {
              PlayerStateEvent warningEvent = new PlayerStateEvent(this, 9);
              PlayerStateNotifier.getInstance().post(warningEvent);
            }
          } else if (lcdScreenPanel.isTaskRunning()) {
            lcdScreenPanel.stopTask();
          }
        }
    }
   
   
    // Playback counts as ended 200 ms before the end. With an end of 180000, position 179850 gives
    // 180050 >= 180000, so event 10 is posted and true is returned; the event is posted again on
    // every later call past that point.
    boolean playbackEnded = false;
    if (useSilenceDetection && preferences.audio_isUseSilenceDetection()) {
        final long EOF_THRESHOLD_MS = 200L;
        long adjustedPosition = currentPosition + EOF_THRESHOLD_MS;
        boolean passedEffectiveEnd = adjustedPosition >= endTime;
        if (passedEffectiveEnd) {
            playbackEnded = true;
        }
        
        
    } else {
        final long EOF_THRESHOLD_MS = 200L;
        long adjustedPosition = currentPosition + EOF_THRESHOLD_MS;
        boolean passedPhysicalEnd = adjustedPosition >= length;
        if (passedPhysicalEnd) {
            playbackEnded = true;
        }
    }
    if (playbackEnded) {
        PlayerStateEvent endEvent = new PlayerStateEvent(this, 10);
        PlayerStateNotifier.getInstance().post(endEvent);
    }
    return playbackEnded;
  }
  /**
   * Stops the timer, presses the play button only when streaming and flag is set, then pauses with
   * a cue-button click. pause seeks to 0 only when the previous pause already held the position.
   */
  public final void stopAndRewind(boolean flag) {
    updateTimer.stop();
    // The play button is only pressed while streaming and when asked. pause(true) clicks the cue
    // button (stop where it is) and then rewinds.
    if(playerModel.isStreaming() && flag) {
      playButton.setPressed(true);
    }
    pause(true);
  }

  /**
   * Reads the element "dualsoundplayer,soundplayer". Attribute names get the player number
   * appended, so deck 1 reads img1, x1 and y1. Any failure, such as a missing child or a
   * non-integer coordinate, is only logged, and whatever was applied before it stays, such as a
   * background set before the location failed.
   */
  private void loadSkin() {
    if(skinFactory == null) {
      logger.warning("No skin loaded!");
      return;
    }
    logger.info("Create SoundPlayer Skin...");
    LcdSkin lcdskin = new LcdSkin();
    try {
      Element playerSkin = skinFactory.getSkinElement("dualsoundplayer,soundplayer");
      lcdskin.setBackgroundImage(skinFactory.loadImage(playerSkin.getChild("background").getAttributeValue("img" + playerModel.getPlayerNumber())));
      setUI(lcdskin);
      Element settings = playerSkin.getChild("settings");
      setLocation(settings.getAttribute("x" + playerModel.getPlayerNumber()).getIntValue(), settings.getAttribute("y" + playerModel.getPlayerNumber()).getIntValue());
      return;
    }
    catch(Exception exception) {
      logger.log(Level.WARNING, "Skin is corrupt! Couldn't load soundplayer background image path.", exception);
    }
  }

  /**
   * Used by play; leaves a running timer as it is.
   */
  public final void startTimer(boolean flag) {
    if(!updateTimer.isRunning()) {
      updateTimer.start();
    }
  }

  public final boolean isTimerRunning() {
    return updateTimer.isRunning();
  }

  /**
   * With clickButton true, the play button's own click handling unpauses the player; with false,
   * the player is unpaused directly. After that, the latency is set to the current position, the
   * timer is started, usingCuePoint is cleared and event 1 is posted.
   */
  public final void play(boolean clickButton) {
    if(clickButton) {
      playButton.doClick();
    } else {
      playerModel.setPaused(false);
    }
    playerModel.setLatency(playerModel.getPosition());
    startTimer(true);
    usingCuePoint = false;
    PlayerStateEvent playerstateevent = new PlayerStateEvent(this, 1, currentFile);
    PlayerStateNotifier.getInstance().post(playerstateevent);
  }

  /**
   * The first pause after playing holds the position and sets usingCuePoint; a second pause with
   * no play or setPlayState in between seeks to 0. Seeking happens only for a seekable player. It
   * then pauses, syncs the latency, forces a refresh, stops the timer and posts event 3.
   */
  public final void pause(boolean clickButton) {
    if(clickButton) {
      cueButton.doClick();
    }
    if(playerModel.isSeekable()) {
      if(usingCuePoint) {
        playerModel.seekTo(0L);
      } else {
        playerModel.seekTo(playerModel.getPosition());
        usingCuePoint = true;
      }
    }
    PlayerStateEvent playerstateevent;
    playerModel.setPaused(true);
    playerModel.setLatency(playerModel.getPosition());
    updateProgress(false);
    updateTimer.stop();
    playerstateevent = new PlayerStateEvent(this, 3, currentFile);
    PlayerStateNotifier.getInstance().post(playerstateevent);
  }

  @Override
  public final void updateUI() {
    // JPanel's constructor calls updateUI before this class's fields are set, so the null check
    // skips that first call; later calls, such as on look-and-feel changes, reload the skin.
    if(skinFactory != null) {
      loadSkin();
    }
  }

  @Override
  public final String toString() {
    return "Player-ID=" + playerModel.getPlayerNumber() + " - " + super.toString();
  }

  public final SwingWorker loadNextFile() {
    TrackInfo mediafile;
    if((mediafile = fileNavigator.getNavigator().getNextTrack()) != null) {
      return startFileLoad(mediafile);
    }
    return null;
  }

  public final SwingWorker loadPreviousFile() {
    TrackInfo mediafile;
    if((mediafile = fileNavigator.getNavigator().getPreviousTrack()) != null) {
      return startFileLoad(mediafile);
    }
    return null;
  }

  /**
   * Needs at least two non-null entries: index 0 goes to the left info panel and index 1 to the
   * right, whether or not those panels are shown.
   */
  public final void setCuePoints(Long along[]) {
    leftInfoPanel.setCuePoint(true, along[0].longValue());
    rightInfoPanel.setCuePoint(true, along[1].longValue());
  }

  public final void refreshFileList() {
    fileNavigator.refresh();
  }

  public final void showPopup(boolean flag) {
    // Shows this player number's pitch config popup at the pitch slider's screen position, which
    // requires the slider to be showing on screen.
    PitchConfigPanel pitchconfigpanel = PitchConfigPanel.getInstance(playerModel.getPlayerNumber());
	pitchconfigpanel.showAt(flag, pitchSlider.getLocationOnScreen());
  }
  
  /** A task on the deck (a load) is done: the displays show the deck's new state. */
  public final void setTaskDone(boolean done) {
    // Only true triggers the forced refresh and repaint; false does nothing.
    if (done) {
      updateProgress(false);
      repaint();
    }
  }

  public final PlayerSelectButton getSelectButton() {
    return selectButton;
  }

  public final void setKeepLevel(boolean keep) {
    keepLevel = keep;
  }

  public final void setCueModeActive(boolean active) {
    cueMode = active;
  }

  /**
   * Only sets the player's latency to the given position, without seeking, then refreshes the
   * displays while the application is showing.
   */
  void jumpTo(int position) {
    playerModel.setLatency(position);
    updateProgress(true);
  }

  void postEvent(PlayerStateEvent event) {
    PlayerStateNotifier.getInstance().post(event);
  }

}
