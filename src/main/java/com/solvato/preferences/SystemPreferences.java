/*
 * Gives typed access to the program's stored settings, kept under the node name passed to
 * UMPreferences. Most getters read one key with a fallback default, and the matching setter writes
 * the same key through the inherited get/put helpers. One shared instance is built lazily by
 * getInstance. Folder getters build their paths downward from user.home, so the data, library, CD
 * and sample folders all follow the user directory. Some reads fall back on other settings: the
 * per-deck pitch range on the global one, the session-history folder on the last save file, and
 * the skin on the bundled default.
 */
package com.solvato.preferences;

import java.io.File;
import java.net.URL;
import java.util.Locale;

/**
 * The program's own settings. Folders hang below the user directory, which lies in user.home.
 */
public final class SystemPreferences extends UMPreferences
{
    /**
     * The single shared instance, created on the first getInstance call and returned by every
     * later one.
     */
    private static SystemPreferences instance;

    /**
     * Returned unchanged by getSolvaToVersion and never read from the stored settings, so no
     * stored key can change it.
     */
    private static final String VERSION = "2.1";

    /**
     * Built-in audio engine defaults. Each one serves as the fallback when its key is unset and
     * also as the value returned when its getter is called with defaultValue true.
     */
    private static final int AUDIO_BUFFER_SIZE = 2;
    private static final int AUDIO_STREAM_BUFFER_SIZE = 4096;
    private static final int AUDIO_DSP_BUFFER_SIZE = 1024;
    private static final int AUDIO_DSP_BUFFER_COUNT = 4;

    /**
     * Declared synchronized so that two threads making the first call at the same time cannot both
     * see null and build two instances.
     */
    public static synchronized SystemPreferences getInstance()
    {
        if (instance == null)
        {
            instance = new SystemPreferences();
        }
        return instance;
    }

    private SystemPreferences()
    {
        // Every key read or written below lives under this node name, which is handed to
        // UMPreferences.
        super("solvato/system");
    }

    public static String getUMUserDirectory()
    {
        // Static, so it works before any instance exists, and the folder is not created here. For
        // example, user.home "/home/u" gives "/home/u/.solvato" on a system whose separator is
        // "/".
        return System.getProperty("user.home") + File.separator + ".solvato";
    }

    public File getUMDataDirectory()
    {
        // Computed again on each call from getUMUserDirectory. The file archive and the default
        // sample folder hang below it, so they move with user.home.
        return new File(getUMUserDirectory(), "data");
    }

    public File getCurrentFileArchiveDirectory()
    {
        // For example "/home/u/.solvato/data/filearchive"; it sits below the data folder, not
        // directly in the user directory.
        return new File(getUMDataDirectory(), "filearchive");
    }

    public File getCurrentUserKey()
    {
        // Lies directly in the user directory rather than in the data folder.
        return new File(getUMUserDirectory(), "user.uky");
    }

    public String getSolvaToVersion()
    {
        return VERSION;
    }

    public URL getDefaultSkin()
    {
        // Looked up on the classpath. Class.getResource returns null when the resource is not
        // there.
        return getClass().getResource("/res/skins/default/skin.xml");
    }

    public File getDefaultSkinAsFile()
    {
        // Turns the path part of the bundled skin's URL into a File.
        return new File(getDefaultSkin().getFile());
    }

    /** The skin file in use; the default skin until another is set. */
    public File getSkin()
    {
        // A null default marks the key as never set.
        String path = get("g.skin", null);
        // Unset selects the bundled skin. A stored path is used as it stands, without any check
        // that the file exists.
        return path == null ? getDefaultSkinAsFile() : new File(path);
    }

    public void setSkin(File skin)
    {
        // Stores getPath, so a relative File stays relative.
        put("g.skin", skin.getPath());
    }

    public Locale getLocale()
    {
        // Only a language code is stored. When it is unset, the JVM default locale's language is
        // used; for example, a default of en_US gives new Locale("en"), without the country.
        return new Locale(get("g.locale", Locale.getDefault().getLanguage()));
    }

    public void setLocale(Locale locale)
    {
        // setLocale(Locale.GERMANY) stores "de". The country is dropped, so getLocale then returns
        // Locale("de").
        put("g.locale", locale.getLanguage());
    }

    public String getPurchaseID()
    {
        // Returns "0" while no purchase id has been stored.
        return get("g.purchase_id", "0");
    }

    public void setPurchaseID(String purchaseId)
    {
        put("g.purchase_id", purchaseId);
    }

    public void setPID(long pid)
    {
        // Stored as its decimal text through the string put, so reading it back means parsing the
        // string.
        put("g.pid", String.valueOf(pid));
    }

    public boolean isShowConfirmationOnQuit()
    {
        return getBoolean("g.confirm_quit", false);
    }

    public boolean isCheckForUpdatesOnStartup()
    {
        return getBoolean("g.check_updates", true);
    }

    /** Address of the update server; points at this machine unless set otherwise. */
    public String getUpdateServerUrl()
    {
        return get("g.update_url", "http://localhost:8765/version.txt");
    }

    /** Address of the licence server for online activation; points at this machine unless set otherwise. */
    public String getLicenceServerUrl()
    {
        return get("g.licence_url", "http://localhost:8767/activate");
    }

    /** The purchase page opened in the browser. */
    public String getPurchaseUrl()
    {
        return get("g.purchase_url", "http://www.vendor.example/index.php?uma=2");
    }

    public boolean isCheckFAConsistencyEnabled()
    {
        return getBoolean("fa.check_consistency", false);
    }

    public boolean isShowInfoPanel()
    {
        return getBoolean("g.show_info_panel", true);
    }

    public boolean isAntialiased()
    {
        return getBoolean("g.antialiasing", true);
    }

    /** @param defaultValue true returns the default size, false the stored one */
    public int getAudioBufferSize(boolean defaultValue)
    {
        // Example: with 8 stored, getAudioBufferSize(true) returns 2 and getAudioBufferSize(false)
        // returns 8. With nothing stored, both return 2.
        return defaultValue ? AUDIO_BUFFER_SIZE : getInt("audio.buffer_size", AUDIO_BUFFER_SIZE);
    }

    public void setAudioBufferSize(int size)
    {
        putInt("audio.buffer_size", size);
    }

    public int getAudioStreamBufferSize(boolean defaultValue)
    {
        // Same pattern as the buffer size: true always yields 4096, and false yields the stored
        // value or 4096.
        return defaultValue ? AUDIO_STREAM_BUFFER_SIZE : getInt("audio.stream_buffer_size", AUDIO_STREAM_BUFFER_SIZE);
    }

    public void setAudioStreamBufferSize(int size)
    {
        putInt("audio.stream_buffer_size", size);
    }

    public int getAudioDSPBufferSize(boolean defaultValue)
    {
        // true always yields 1024, and false yields the stored DSP buffer size or 1024.
        return defaultValue ? AUDIO_DSP_BUFFER_SIZE : getInt("audio.dsp_buffer_size", AUDIO_DSP_BUFFER_SIZE);
    }

    public void setAudioDSPBufferSize(int size)
    {
        putInt("audio.dsp_buffer_size", size);
    }

    public int getAudioDSPBufferCount(boolean defaultValue)
    {
        // true always yields 4, and false yields the stored DSP buffer count or 4.
        return defaultValue ? AUDIO_DSP_BUFFER_COUNT : getInt("audio.dsp_buffer_count", AUDIO_DSP_BUFFER_COUNT);
    }

    public void setAudioDSPBufferCount(int count)
    {
        putInt("audio.dsp_buffer_count", count);
    }

    /** The last file or folder chosen in a load dialog. */
    public File getLastDirectory()
    {
        // Falls back to the user's home folder. It reads the same key, g.last_directory, that
        // setLastLoadDirectory writes, despite the different method names.
        return new File(get("g.last_directory", System.getProperty("user.home")));
    }

    public void setLastLoadDirectory(File file)
    {
        // Stores getPath as given, so a relative File stays relative. setLastSaveDirectory, by
        // contrast, stores the absolute path.
        put("g.last_directory", file.getPath());
    }

    /** @return the file last saved (the choosers preselect it), null if none */
    public File getLastSaveDirectory()
    {
        // A null default keeps "never saved" apart from any real path.
        String path = get("g.last_save_directory", null);
        // Unlike most folder getters, an unset key yields null here, so callers must handle null.
        return path == null ? null : new File(path);
    }

    public File getSessionHistoryLastSaveDirectory()
    {
        // The key is null until a session history folder has been stored.
        String path = get("g.session_history_directory", null);
        // The chain is: the stored session-history folder if there is one, else the last saved
        // file, else null.
        return path == null ? getLastSaveDirectory() : new File(path);
    }

    public void setSessionHistoryLastSaveDirectory(File directory)
    {
        put("g.session_history_directory", directory.getPath());
    }

    public double getTOVParamThreshold()
    {
        // Defaults to 0.1 when unset; the paired setter is setTOVParamThreshold further down.
        return getDouble("tov.threshold", 0.1);
    }

    public double getTOVParamReducedValue()
    {
        return getDouble("tov.reduced_value", 0.3);
    }

    public int getTOVParamReleaseDelay()
    {
        return getInt("tov.release_delay", 500);
    }

    public int getTOVParamOutputVolume()
    {
        return getInt("tov.output_volume", 100);
    }

    public int getTOVRecordingPort()
    {
        return getInt("tov.recording_port", 0);
    }

    public int getTOVRecordingDevice()
    {
        return getInt("tov.recording_device", 0);
    }

    public int getTOVOutputDevice()
    {
        return getInt("tov.output_device", 0);
    }

    /** The keymap file last imported or exported, or null. */
    public File getLastKeyMapping()
    {
        String path = get("keymap.last", null);
        return path == null ? null : new File(path);
    }

    /** @return the playlist row of the deck's last loaded track, -1 for none */
    public int getLastSoundFile(int player)
    {
        // Each deck has its own key. For example, deck 1 reads "soundplayer.last_file.1", and -1
        // comes back until a row is stored for that deck.
        return getInt("soundplayer.last_file." + player, -1);
    }

    public void setLastSoundFile(int player, int listIndex)
    {
        // Writes the same per-deck key that getLastSoundFile reads, so the deck number must match
        // between the two calls.
        putInt("soundplayer.last_file." + player, listIndex);
    }

    public boolean audio_isUseSilenceDetection()
    {
        return getBoolean("audio.silence_detection", true);
    }

    public boolean isSoundPlayerSongFinishWarningEnabled()
    {
        return getBoolean("soundplayer.finish_warning", true);
    }

    /** @return seconds before the end at which the finish warning starts */
    public int getSoundPlayerSongFinishWarningTime()
    {
        return getInt("soundplayer.finish_warning_time", 20);
    }

    public boolean sp_isLoadTracksOnlyIfPlayerIsStopped()
    {
        return getBoolean("soundplayer.load_only_stopped", false);
    }

    public boolean isShowPlayerInterruptConfirmation()
    {
        return getBoolean("soundplayer.interrupt_confirmation", true);
    }

    public boolean isResetPitchOnLoad()
    {
        return getBoolean("soundplayer.reset_pitch", false);
    }

    public boolean isVolumeNormalization()
    {
        return getBoolean("audio.normalization", false);
    }

    /** @return gain offset in dB for tracks with a ReplayGain value */
    public double getGainOffsetWithRG()
    {
        return getDouble("audio.gain_offset_rg", 0.0);
    }

    /** @return gain offset in dB for tracks without a ReplayGain value */
    public double getGainOffsetWithoutRG()
    {
        return getDouble("audio.gain_offset_no_rg", 0.0);
    }

    public boolean isResetEQOnLoad()
    {
        return getBoolean("soundplayer.reset_eq", false);
    }

    /** @return the pitch range of the deck in percent */
    public int getPitchRange(int player)
    {
        // When no per-deck value is stored, falls back to the global pitch range (default 8).
        // Example: with the global set to 16 and nothing stored for deck 2, getPitchRange(2) is
        // 16. After setPitchRange(2, 6) it is 6, whatever the global value is.
        return getInt("soundplayer.pitch_range." + player, getPitchRange());
    }

    public void setPitchRange(int player, int percent)
    {
        // This two-argument overload writes only the per-deck key. The one-argument
        // setPitchRange(Integer) writes the global key that this deck value falls back on.
        putInt("soundplayer.pitch_range." + player, percent);
    }

    public double getPitchMajorIncrement()
    {
        return getDouble("soundplayer.pitch_major", 1.0);
    }

    public void setPitchMajorIncrement(Double percent)
    {
        // percent.doubleValue() throws NullPointerException when it is passed null.
        putDouble("soundplayer.pitch_major", percent.doubleValue());
    }

    public double getPitchMinorIncrement()
    {
        return getDouble("soundplayer.pitch_minor", 0.1);
    }

    public void setPitchMinorIncrement(Double percent)
    {
        // Same as the major increment: a null argument throws NullPointerException before anything
        // is stored.
        putDouble("soundplayer.pitch_minor", percent.doubleValue());
    }

    public boolean isSuppressErrors()
    {
        return getBoolean("g.suppress_errors", false);
    }

    public void setSuppressErrors(boolean suppress)
    {
        putBoolean("g.suppress_errors", suppress);
    }

    // -- playlists and CD --

    public boolean isReadFromCDDB()
    {
        return getBoolean("cd.read_from_cddb", true);
    }

    public void setReadFromCDDB(boolean read)
    {
        putBoolean("cd.read_from_cddb", read);
    }

    public int getLastCDDeviceIndex()
    {
        return getInt("cd.last_device", 0);
    }

    public void setLastCDDevice(int index)
    {
        putInt("cd.last_device", index);
    }

    /** @return the folder standing in for the CD drives: each sub folder is one drive's disc */
    public File getCDFolder()
    {
        // The default is a "cd" folder directly in the user directory, not in data. A stored path
        // replaces it completely.
        return new File(get("cd.folder", new File(getUMUserDirectory(), "cd").getPath()));
    }

    /** @return host:port of the CDDB server */
    public String getCddbServer()
    {
        return get("cd.cddb_server", "localhost:8880");
    }

    public java.awt.Font getPlayListFont()
    {
        // Builds a new Font on each call from the stored name (default "Dialog") and size (default
        // 11). The style is always plain.
        return new java.awt.Font(get("soundplayer.playlist.font", "Dialog"), java.awt.Font.PLAIN,
                getInt("soundplayer.playlist.font_size", 11));
    }

    public boolean sp_isStartPlayerOnDoubleClick()
    {
        return getBoolean("soundplayer.start_on_double_click", false);
    }

    public boolean isDeleteFilesToTrash()
    {
        return getBoolean("soundplayer.playlist.delete_to_trash", true);
    }

    /** @return the model indexes of the hidden playlist columns of the deck */
    public byte[] getPlayListTableHiddenColumns(int deck)
    {
        // Read straight from the inherited node, with an empty array as the default, so callers
        // get an empty array when nothing is stored.
        return node.getByteArray("soundplayer.playlist.hidden." + deck, new byte[0]);
    }

    public void setPlayListTableHiddenColumns(int deck, byte[] columns)
    {
        // Keyed by deck number, like the getter, so each deck keeps its own set of hidden columns.
        node.putByteArray("soundplayer.playlist.hidden." + deck, columns);
    }

    // -- library --

    /** Remembers the folder of a saved file (or the folder itself). */
    public void setLastSaveDirectory(File file)
    {
        // Stores getAbsolutePath, so a relative File is resolved against the working directory at
        // the time of the call. This is the key that getLastSaveDirectory and the session-history
        // fallback read.
        put("g.last_save_directory", file.getAbsolutePath());
    }

    public int fa_getDividerLocation()
    {
        return getInt("fa.divider_location", 180);
    }

    public void fa_setDividerLocation(int location)
    {
        putInt("fa.divider_location", location);
    }

    /** Whether dragging groups in the library tree is locked. */
    public boolean fa_isDisableDnDInFATree()
    {
        return getBoolean("fa.disable_tree_dnd", false);
    }

    public void fa_setDisableDnDInFATree(boolean disabled)
    {
        putBoolean("fa.disable_tree_dnd", disabled);
    }

    public boolean fa_useUpperCaseFontInTable()
    {
        return getBoolean("fa.use_uppercase_font", false);
    }

    /** @return the library search bar's mode: 0 search, 1 filter, 2 highlight */
    public int getFileArchiveSearchType()
    {
        // Returns 0 (search) when nothing is stored. Values outside 0 to 2 are passed through
        // unchecked.
        return getInt("fa.search_type", 0);
    }

    public void setFileArchiveSearchType(int type)
    {
        putInt("fa.search_type", type);
    }

    /** @return the model indexes of the hidden library table columns */
    public byte[] getFileArchiveHiddenTableColumns()
    {
        // Uses the same empty-array default as the playlist columns.
        return node.getByteArray("fa.hidden_columns", new byte[0]);
    }

    public void setFileArchivHiddenTableColumns(byte[] columns)
    {
        // The setter name is spelled differently from its getter, but both use the key
        // "fa.hidden_columns".
        node.putByteArray("fa.hidden_columns", columns);
    }

    /** @return the expanded rows of the library tree ("1,3,") */
    public String getFileArchiveTreeState()
    {
        // The default "0," means only row 0 is expanded. Each row index is followed by a comma,
        // including the last one.
        return get("fa.tree_expanded", "0,");
    }

    public void setFileArchiveTreeState(String expandedRows)
    {
        // Stored as given, with no check of its format, so the caller must build the
        // comma-terminated list itself.
        put("fa.tree_expanded", expandedRows);
    }

    // -- library tools --

    /** Whether the tag editor also writes the tags into the audio files. */
    public boolean isSaveMetaInformationToFile()
    {
        return getBoolean("fa.save_tags_to_file", true);
    }

    public void setSaveMetaInformationToFile(boolean save)
    {
        putBoolean("fa.save_tags_to_file", save);
    }

    // -- mixer, sampler and talk-over --

    public int getSamplePlayerVolume()
    {
        return getInt("sampler.volume", 100);
    }

    public void setSamplePlayerVolume(int value)
    {
        putInt("sampler.volume", value);
    }

    /** @return path of the last loaded sample bank, null if none */
    public String getSamplePlayerLastSampleBank()
    {
        // A null default means no bank has been loaded yet.
        return get("sampler.last_bank", null);
    }

    public void setSamplePlayerLastSampleBank(String path)
    {
        // The path is stored as given.
        put("sampler.last_bank", path);
    }

    public String getSamplePlayerDefaultSampleDir()
    {
        // The default is a "samples" folder inside the data folder, so it also moves with
        // user.home.
        return get("sampler.sample_dir", new File(getUMDataDirectory(), "samples").getPath());
    }

    // -- setup, key mapping and light --

    public String getSetupCard()
    {
        // Returns null until a setup card has been stored.
        return get("setup.card", null);
    }

    public void setSetupCard(String value)
    {
        put("setup.card", value);
    }

    public int getAudioSoundSystem()
    {
        return getInt("audio.sound_system", 0);
    }

    public void setAudioSoundSystem(int value)
    {
        putInt("audio.sound_system", value);
    }

    public int getSamplePlayerSoundcard()
    {
        return getInt("audio.soundcard.sampler", 0);
    }

    public void setSamplePlayerSoundcard(int value)
    {
        putInt("audio.soundcard.sampler", value);
    }

    public boolean isShowAudioEngineParams()
    {
        return getBoolean("setup.show_engine_params", false);
    }

    public void setShowAudioEngineParams(boolean value)
    {
        putBoolean("setup.show_engine_params", value);
    }

    public int getFrameSearchLength()
    {
        return getInt("soundplayer.frame_search_length", 10);
    }

    public void setFrameSearchLength(Integer value)
    {
        // The Integer is unboxed for putInt, so null throws NullPointerException.
        putInt("soundplayer.frame_search_length", value);
    }

    public int getPitchRange()
    {
        return getInt("soundplayer.pitch_range", 8);
    }

    public void setPitchRange(Integer value)
    {
        // Writes the global pitch range that getPitchRange(int) falls back on for any deck without
        // its own value. A null argument throws NullPointerException when it is unboxed.
        putInt("soundplayer.pitch_range", value);
    }

    public boolean isRemovePlayedFiles()
    {
        return getBoolean("playlist.remove_played", false);
    }

    public void setRemovePlayedFiles(boolean value)
    {
        putBoolean("playlist.remove_played", value);
    }

    public boolean isResetCrossfaderOnQuit()
    {
        return getBoolean("mixer.reset_crossfader_on_quit", true);
    }

    public void setResetCrossfaderOnQuit(boolean value)
    {
        putBoolean("mixer.reset_crossfader_on_quit", value);
    }

    public boolean isAutoMixEndlessLoop()
    {
        return getBoolean("mixer.automix_endless_loop", false);
    }

    public void setAutoMixEndlessLoop(boolean value)
    {
        putBoolean("mixer.automix_endless_loop", value);
    }

    public boolean isMoveCrossfaderOnAutoMixStartStop()
    {
        return getBoolean("mixer.automix_move_crossfader", true);
    }

    public void setMoveCrossfaderOnAutoMix(boolean value)
    {
        putBoolean("mixer.automix_move_crossfader", value);
    }

    public double getFadingStartTimeDouble()
    {
        return getDouble("mixer.fading_start", 10.0);
    }

    public void setFadingStartTime(Double value)
    {
        // The Double is unboxed for putDouble, so null throws NullPointerException. The same
        // applies to the other Double setters below.
        putDouble("mixer.fading_start", value);
    }

    public double getFadingDurationDouble()
    {
        return getDouble("mixer.fading_duration", 5.0);
    }

    public void setFadingDuration(Double value)
    {
        putDouble("mixer.fading_duration", value);
    }

    public double getRGReferenceVolume()
    {
        return getDouble("audio.rg_reference_volume", 89.0);
    }

    public void setRGReferenceVolume(Double value)
    {
        putDouble("audio.rg_reference_volume", value);
    }

    public boolean isRGSkipAnalysedTracks()
    {
        return getBoolean("audio.rg_skip_analysed", true);
    }

    public void setRGSkipAnalysedTracks(boolean value)
    {
        putBoolean("audio.rg_skip_analysed", value);
    }

    public double audio_getSilenceDetectionThresholdBeginning()
    {
        return getDouble("audio.silence_threshold_begin", 2.0);
    }

    public void audio_setSilenceDetectionThresholdBeginning(Double value)
    {
        putDouble("audio.silence_threshold_begin", value);
    }

    public double audio_getSilenceDetectionThresholdEnd()
    {
        return getDouble("audio.silence_threshold_end", 2.0);
    }

    public void audio_setSilenceDetectionThresholdEnd(Double value)
    {
        putDouble("audio.silence_threshold_end", value);
    }

    public boolean mixer_isBPMCalculationSkipAnalysedTracks()
    {
        return getBoolean("mixer.bpm_skip_analysed", true);
    }

    public void mixer_setBPMCalculationSkipAnalysedTracks(boolean value)
    {
        putBoolean("mixer.bpm_skip_analysed", value);
    }

    public int mixer_getBPMAnalysisPrecision()
    {
        return getInt("mixer.bpm_precision", 2);
    }

    public void mixer_setBPMAnalysisPrecision(int value)
    {
        putInt("mixer.bpm_precision", value);
    }

    public boolean sp_isBrakePlayersOnQuit()
    {
        return getBoolean("soundplayer.brake_on_quit", false);
    }

    public void sp_setBrakePlayersOnQuit(boolean value)
    {
        putBoolean("soundplayer.brake_on_quit", value);
    }

    public boolean sp_isLoadNextTrackWhenSongHasFinished()
    {
        return getBoolean("soundplayer.load_next_track", false);
    }

    public void sp_setLoadNextTrackWhenSongHasFinished(boolean value)
    {
        putBoolean("soundplayer.load_next_track", value);
    }

    public void setShowPlayerInterruptConfirmation(boolean value)
    {
        // Writes the key read by isShowPlayerInterruptConfirmation, whose default is true.
        putBoolean("soundplayer.interrupt_confirmation", value);
    }

    public void setResetEQOnLoad(boolean value)
    {
        putBoolean("soundplayer.reset_eq", value);
    }

    public void setResetPitchOnLoad(boolean value)
    {
        putBoolean("soundplayer.reset_pitch", value);
    }

    public void setSoundPlayerSongFinishWarningEnabled(boolean value)
    {
        putBoolean("soundplayer.finish_warning", value);
    }

    public void setSoundPlayerSongFinishWarningTime(Integer value)
    {
        // The Integer is unboxed, so null throws NullPointerException. The value is the number of
        // seconds before the end, as documented on the getter.
        putInt("soundplayer.finish_warning_time", value);
    }

    public void sp_setStartPlayerOnDoubleClick(boolean value)
    {
        putBoolean("soundplayer.start_on_double_click", value);
    }

    public void sp_setLoadTracksOnlyIfPlayerIsStopped(boolean value)
    {
        putBoolean("soundplayer.load_only_stopped", value);
    }

    public void setVolumeNormalization(boolean value)
    {
        putBoolean("audio.normalization", value);
    }

    public void audio_setUseSilenceDetection(boolean value)
    {
        putBoolean("audio.silence_detection", value);
    }

    public void setGainOffsetWithRG(Double value)
    {
        putDouble("audio.gain_offset_rg", value);
    }

    public void setGainOffsetWithoutRG(Double value)
    {
        putDouble("audio.gain_offset_no_rg", value);
    }

    /** @param player 1 or 2; @return the index of the deck's main sound card */
    public int getPlayerMainSoundcard(int player)
    {
        // The deck number becomes the key suffix; for example, player 2 reads
        // "audio.soundcard.main.2". The default is 0.
        return getInt("audio.soundcard.main." + player, 0);
    }

    public int getPlayerMonitorSoundcard(int player)
    {
        // Keyed per deck like the main card, with the suffix "audio.soundcard.monitor." followed
        // by the deck number, and a default of 0.
        return getInt("audio.soundcard.monitor." + player, 0);
    }

    public void setPlayerSoundcards(int player, int main, int monitor)
    {
        // The main and monitor cards of a deck are written together, so this setter always sets
        // them as a pair.
        putInt("audio.soundcard.main." + player, main);
        putInt("audio.soundcard.monitor." + player, monitor);
    }

    public void setShowConfirmationOnQuit(boolean value)
    {
        putBoolean("g.confirm_quit", value);
    }

    public void setCheckForUpdatesOnStartup(boolean value)
    {
        putBoolean("g.check_updates", value);
    }

    public void setShowInfoPanel(boolean value)
    {
        putBoolean("g.show_info_panel", value);
    }

    public void setAntialiased(boolean value)
    {
        putBoolean("g.antialiasing", value);
    }

    public void setTOVParamThreshold(double value)
    {
        putDouble("tov.threshold", value);
    }

    public void setTOVParamReducedValue(double value)
    {
        putDouble("tov.reduced_value", value);
    }

    public void setTOVParamReleaseDelay(int value)
    {
        putInt("tov.release_delay", value);
    }

    public void setTOVParamOutputVolume(int value)
    {
        putInt("tov.output_volume", value);
    }

    public void setTOVRecordingDevice(int value)
    {
        putInt("tov.recording_device", value);
    }

    public void setTOVOutputDevice(int value)
    {
        putInt("tov.output_device", value);
    }

    public void setLastKeyMapping(File file)
    {
        // Stores getPath as given. getLastKeyMapping turns it back into a File.
        put("keymap.last", file.getPath());
    }

    /** The key that previews the selected library track ("" for none). */
    public void fa_setPreviewPlayerKeyStroke(javax.swing.KeyStroke stroke)
    {
        // A null stroke is stored as an empty string, so the key then holds "" rather than being
        // removed. Any other stroke is stored as KeyStroke.toString.
        put("fa.preview_key", stroke == null ? "" : stroke.toString());
    }
}
