/*
 * Loads a track into a player on a SwingWorker thread and brings the rest of the program in line
 * with it. It acts only when a track is given and either the player is idle or the stop-only
 * preference is off; it may ask before interrupting playback, pauses a loaded file and loads the
 * new one. Success rewinds and cues the player and updates pitch, EQ, gain and silence detection;
 * failure shows an error unless suppressed. Both outcomes then save the list row, refresh
 * displays, count the play, update the archive, post a load event and fire task_done.
 */
package solvato;

import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveDatabase;
import com.solvato.widgets.filearchive.FileArchivePanel;

import javax.swing.JOptionPane;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Hintergrundprozess, der einen Track in den jeweiligen Player lädt.
 *
 */
final class TrackLoadTask extends SwingWorker
{
    /**
     * Package-visible; the task itself is handed to SilenceDetectionTask.
     */
    final TrackInfo track;
    final SoundPlayerPanel player;

    TrackLoadTask(SoundPlayerPanel player, TrackInfo track)
    {
        this.player = player;
        this.track = track;
    }

    /**
     * The returned Boolean is the worker's result, read through get() once it is done.
     */
    @Override
    protected final Object doInBackground()
    {
        // Load the file only if:
        // - a file was specified
        // - the player is stopped or "load tracks only if player is stopped" is turned off
        //
        // Otherwise, don't load the file.
        //
        //------------------
        if(this.track != null)
        {
            // When the stop-only preference is on and the player is active, everything is skipped
            // and false is returned at the end.
            if(!SystemPreferences.getInstance().sp_isLoadTracksOnlyIfPlayerIsStopped() ||
               !this.player.isActive())
            {
                // Position des Tracks in der Dateiauswahlliste ermitteln,
                // falls sie noch nicht bekannt ist
                if(this.track.getListIndex() == -1)
                {
                    // A list index of -1 means not yet known; the position found is stored on the
                    // track for later loads.
                    int songPos = this.player.fileNavigator.getFileList().indexOfTrack(this.track);
                    this.track.setListIndex(songPos);
                }

                //------------------
                // Sicherheitsabfrage, wenn der Player gerade spielt
                if(this.player.isActive() &&
                    SystemPreferences.getInstance().isShowPlayerInterruptConfirmation())
                {
                    // Reaching here with an active player means the stop-only preference is off,
                    // since the test above would have skipped it otherwise.
                    final MenuManager mnm = MenuManager.getInstance();

                    final String title =
                            mnm.createMessageNew("soundplayer/dialogs/load_file_confirmation/title");

                    final String message =
                            mnm.createMessageNew("soundplayer/dialogs/load_file_confirmation/message");

                    final int answer = DialogUtils.showConfirmDialog(MainFrame.getInstance(),
                                                                  message,
                                                                  title,
                                                                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    // Any answer but YES_OPTION returns false before anything is paused or loaded,
                    // and no task_done is fired.
                    if(answer != JOptionPane.YES_OPTION) return false;
                }

                // Stop before loading.
                //------------------
                if(this.player.getPlayerModel().getLoadedFile() != null &&
                   !this.player.getPlayerModel().getLoadedFile().equals(""))
                {
                    this.player.pause(false);
                }

                // Datei-Lade Vorgang starten
                //---------------------

                boolean result = this.player.getPlayerModel().loadFile(new java.io.File(this.track.getPath()));
                // The boolean from loadFile is also what this task returns and passes as the new
                // value of task_done.
                if(result)
                {
                    // Datei erfolgreich geladen
                    //------------------

                    // set new file
                    this.player.currentFile = this.track;

                    // Neue Track-Informationen in die Anzeige fuellen
                    player.getTimeLabels().setTrack(this.player.currentFile);

                    // Neue Position auf Anfang setzen
                    this.player.getPlayerModel().seekTo(0L);
                    // After rewinding to 0, the cue button's listeners run as if it were pressed.
                    this.player.getCueButton().doClick();

                    // reset speed
                    if(this.player.preferences.isResetPitchOnLoad())
                    {
                        this.player.getPitchSlider().setValue(0);
                    }
                    // or update the speed display
                    //---------------------------
                    else
                    {
                        // Without the reset, stateChanged is called directly with null, so the
                        // speed display is redrawn for the unchanged slider value.
                        this.player.getPitchSlider().stateChanged(null);

                        // update GUI
                        MixerConsole.getInstance().refresh();
                    }

                    // Lautstaerke-Normalisierung (999 = kein ReplayGain-Wert)
                    int gainLevel = 0;
                    // gainLevel stays 0 without normalization, but it is only applied when
                    // normalization is on.
                    if(this.player.preferences.isVolumeNormalization())
                    {
                        if(this.track.getReplayGain()==TrackInfo.NO_GAIN)
                        {
                            // Without ReplayGain the gain comes from the offset alone as a percent
                            // of 10^(dB/20): -6 dB gives 0.501, so 50; 0 dB gives 100.
                            double gainFactor = Math.pow(10.0, this.player.preferences.getGainOffsetWithoutRG() / 20.0 );
                            gainLevel = Math.round((float)(gainFactor * 100.0));
                        }
                        else
                        {
                            // Track gain and offset add in dB first: -8 dB plus 2 dB is -6 dB,
                            // again 50.
                            double gainFactor = Math.pow(10.0,
                                        (this.track.getReplayGain() +
                                         this.player.preferences.getGainOffsetWithRG()) / 20.0
                                       );
                            gainLevel = Math.round((float)(gainFactor * 100.0));
                        }
                    }

                    // EQ reset?
                    // --------------------
                    if(this.player.getPlayerId() % 2 == 0)
                    {
                        // Even player ids, such as 0 or 2, drive mixer channel B; odd ids, such as
                        // 1, drive channel A.
                        if(this.player.preferences.isResetEQOnLoad()) MixerConsole.getInstance().getChannelB().resetEQ();
                        // With keepLevel set the fader gain stays as the user left it, even under
                        // normalization.
                        if(this.player.preferences.isVolumeNormalization() && !this.player.keepLevel) MixerConsole.getInstance().getChannelB().getGainSlider().setValue(gainLevel);
                    }
                    else
                    {
                        if(this.player.preferences.isResetEQOnLoad()) MixerConsole.getInstance().getChannelA().resetEQ();
                        if(this.player.preferences.isVolumeNormalization() && !this.player.keepLevel) MixerConsole.getInstance().getChannelA().getGainSlider().setValue(gainLevel);
                    }

                    // Stilleerkennung im Hintergrund starten
                    if(this.player.preferences.audio_isUseSilenceDetection() == true &&
                       LicenseChecker.hasFeature(20))
                    {
                        // Needs both the silence detection preference and licensed feature 20; its
                        // own thread lets this worker go on without waiting.
                        Thread t = new Thread(new SilenceDetectionTask(this));
                        t.start();
                    }

                    if(this.player.getPlayerId() % 2 == 0)
                    {
                        MixerConsole.getInstance();
                    }

                    this.player.repaint();

                }
                else
                {
                    // Fehlermeldung anzeigen, wenn die Datei nicht geladen werden
                    // konnte
                    //------------------
                    final DialogOptions opt = DialogOptions.getInstance();
                    // No dialog appears when the suppress-errors box in the dialog options is
                    // checked.
                    if(!opt.getSuppressErrorsCheckBox().isSelected())
                    {
                        final String title =
                               MenuManager.getDefault().createMessageNew("errors/jdialog[@id='load_file']/title");

                        String message =
                               MenuManager.getDefault().createMessageNew("errors/jdialog[@id='load_file']/message");
                        // The pattern \\$1 matches a literal $1, and quoteReplacement keeps any $
                        // or backslash in the path literal instead of being read as a group
                        // reference.
                        message = message.replaceFirst("\\$1", java.util.regex.Matcher.quoteReplacement(this.track.getPath()));

                        DialogUtils.showErrorDialog(MainFrame.getInstance(),
                                                                   message,
                                                                   title);
                    }
                }

                // Pfad merken
                //-----------------
                SystemPreferences.getInstance()
                                 .setLastSoundFile(this.player.getPlayerId(),
                                                   this.player.fileNavigator.getFileList().getCurrentRow());

                // Anzeigen aktualisieren
                //-----------------
                this.player.getLoopToggle().deselect();
                // From the list row onward, these steps run after a failed load as well: the play
                // count still rises and task_done is still fired, with false.
                this.player.getLeftInfoPanel().refresh();
                this.player.getRightInfoPanel().refresh();

                // Statistiken updaten
                //-------------------

                // Statistiken lokal
                this.track.incrementPlayCount();

                // Statistiken Datenbank
                FileArchiveDatabase.getInstance().updateStatistics(this.track);

                // The archive table gets the track after its statistics are written to the
                // database.
                FileArchivePanel.getInstance().getTable().updateTrack(this.track);

                // PendingTagsTable updaten
                //--------------------
                MainFrame.getInstance().updatePendingTags();

                // send Player LOAD event
                this.player.postEvent(new PlayerStateEvent(this.player,
                                                   0,
                                                   this.track));
                this.setProgress(100);
                // With old value false, a false result is no change, and PropertyChangeSupport
                // does not deliver it; listeners hear task_done only after a successful load.
                firePropertyChange("task_done", false, result);
                return result;
            }
        }

        // Reached with no track, or with the player active while the stop-only preference is on;
        // nothing is changed.
        return false;
    }
}
