/*
 * Stand-in for the FMOD audio engine binding (the native FMOD library that decodes the tracks and
 * drives the sound card). Built on javax.sound.sampled: it decodes what Java Sound reads (WAV,
 * AIFF, AU) into mono samples and takes the length from the file; while playing, the position
 * runs by wall clock times speed, so no sound card is needed (and nothing is heard). BPM,
 * spectrum, ReplayGain and silence end are computed from the decoded samples.
 * getTempo()/setSpeed() take the tempo in percent (100 = normal), setOutput the output gain in
 * percent.
 */
package solvato;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.prefs.PreferenceChangeEvent;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import com.solvato.preferences.SystemPreferences;

public class FmodPlayer extends MediaPlayer {
    /** The one output listed where Java Sound offers no card: the player keeps time, nothing is heard. */
    public static final String SILENT_OUTPUT = "Silent output (no sound card)";

    /** ReplayGain value meaning "no value". */
    private static final float NO_GAIN = 999f;
    /** Spectrum bands; the window is four times as many samples. */
    private static final int BANDS = 64, WINDOW = BANDS * 4;
    private static final double[] COS = new double[WINDOW], SIN = new double[WINDOW];
    static {
        for (int i = 0; i < WINDOW; i++) {
            COS[i] = Math.cos(2 * Math.PI * i / WINDOW);
            SIN[i] = Math.sin(2 * Math.PI * i / WINDOW);
        }
    }

    private final int playerNumber;
    private final IntBuffer spectrum = IntBuffer.allocate(BANDS);
    /** Effect values by name (cleared by clearEffects) and the other settings by name. */
    private final Map<String, Object> effects = new HashMap<>(), settings = new HashMap<>();
    private short[] samples;
    private float sampleRate;
    private long length;
    private String title = "", loadedFile = "";
    private double bpm = -1;
    /** Position in ms at anchorTime (wall clock ms). */
    private double position;
    private long anchorTime;
    private double speed = 100;
    private int output = 100;
    private boolean muted, looping, repeat;
    private int rangeStart, rangeEnd;

    public FmodPlayer(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public static String getVersion() {
        return "Java Sound " + System.getProperty("java.version");
    }

    /** The file extensions Java Sound handles. */
    public static String[] getPlayerNames() {
        Set<String> names = new LinkedHashSet<>();
        for (AudioFileFormat.Type type : AudioSystem.getAudioFileTypes()) {
            names.add(type.getExtension());
        }
        return names.toArray(new String[0]);
    }

    /** Names of the Java Sound mixers that can play. */
    public static Vector getDeviceList() {
        Vector<String> devices = new Vector<>();
        for (Mixer.Info info : AudioSystem.getMixerInfo()) {
            if (AudioSystem.getMixer(info).isLineSupported(new Line.Info(SourceDataLine.class))) {
                devices.add(info.getName());
            }
        }
        if (devices.isEmpty()) {
            devices.add(SILENT_OUTPUT);
        }
        return devices;
    }

    /** Length in ms, 0 when the file can't be read. */
    public static long getFileDuration(String path) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(path));
            if (format.getFrameLength() != AudioSystem.NOT_SPECIFIED) {
                return (long) (format.getFrameLength() * 1000.0 / format.getFormat().getFrameRate());
            }
            float[] rate = new float[1];
            short[] s = decode(AudioSystem.getAudioInputStream(new File(path)), rate, null, null);
            return (long) (s.length * 1000.0 / rate[0]);
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            logger.warning("Can't read " + path + ": " + e);
            return 0;
        }
    }

    /**
     * ReplayGain in dB: the loudness of the 50 ms windows at the 95th percentile against
     * ReplayGain's reference, taken as -14 dBFS RMS (no equal-loudness filter). The bar follows
     * the decoding; 999 when the file can't be read or state[0] is set to 1 (cancel).
     */
    public static float readSamples(String path, JProgressBar bar, IntBuffer state) {
        float[] rate = new float[1];
        short[] s;
        try {
            s = decode(AudioSystem.getAudioInputStream(new File(path)), rate, bar, state);
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            logger.warning("Can't read " + path + ": " + e);
            return NO_GAIN;
        }
        int window = Math.max(1, (int) (rate[0] / 20));
        int n = s == null ? 0 : s.length / window;
        if (n == 0) {
            return NO_GAIN;
        }
        double[] levels = new double[n];
        for (int w = 0; w < n; w++) {
            double sum = 0;
            for (int i = w * window; i < (w + 1) * window; i++) {
                sum += (double) s[i] * s[i];
            }
            levels[w] = 10 * Math.log10(sum / window / (32768.0 * 32768.0) + 1e-10);
        }
        Arrays.sort(levels);
        return (float) (-14 - levels[(int) (n * 0.95)]);
    }

    /** Position in ms after which the track stays below -40 dBFS; -1 when it can't be read. */
    public static long getSilenceEnd(String path) {
        try {
            float[] rate = new float[1];
            short[] s = decode(AudioSystem.getAudioInputStream(new File(path)), rate, null, null);
            int i = s.length - 1;
            while (i >= 0 && Math.abs(s[i]) < 328) {
                i--;
            }
            return (long) ((i + 1) * 1000.0 / rate[0]);
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            logger.warning("Can't read " + path + ": " + e);
            return -1;
        }
    }

    /** Decodes to mono 16-bit samples, rate[0] gets the sample rate; null when cancelled. */
    private static short[] decode(AudioInputStream in, float[] rate, JProgressBar bar, IntBuffer state) throws IOException {
        AudioFormat format = in.getFormat();
        int channels = format.getChannels();
        long frames = in.getFrameLength();
        rate[0] = format.getSampleRate();
        try (AudioInputStream pcm = AudioSystem.getAudioInputStream(
                new AudioFormat(format.getSampleRate(), 16, channels, true, false), in)) {
            short[] out = new short[frames > 0 ? (int) frames : 1 << 20];
            byte[] b = new byte[4096 * 2 * channels];
            int count = 0, n, shown = -1;
            while ((n = pcm.readNBytes(b, 0, b.length)) > 0) {
                if (state != null && state.get(0) == 1) {
                    return null;
                }
                int got = n / (2 * channels);
                if (count + got > out.length) {
                    out = Arrays.copyOf(out, Math.max(out.length * 2, count + got));
                }
                for (int i = 0; i < got; i++) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        int k = (i * channels + c) * 2;
                        sum += (short) ((b[k] & 0xff) | (b[k + 1] << 8));
                    }
                    out[count++] = (short) (sum / channels);
                }
                int percent = frames > 0 ? (int) (count * 100L / frames) : 0;
                if (bar != null && percent != shown) {
                    shown = percent;
                    SwingUtilities.invokeLater(() -> bar.setValue(percent));
                }
            }
            return Arrays.copyOf(out, count);
        }
    }

    /** BPM from the autocorrelation of a 200 Hz onset envelope over 60..200 BPM; 0 if none. */
    private static double detectBpm(short[] s, float rate) {
        int hop = Math.max(1, Math.round(rate / 200));
        double envelopeRate = rate / hop;
        int n = s.length / hop;
        double[] onset = new double[n];
        double last = 0;
        for (int j = 0; j < n; j++) {
            double e = 0;
            for (int i = j * hop; i < (j + 1) * hop; i++) {
                e += Math.abs(s[i]);
            }
            onset[j] = Math.max(0, e - last);
            last = e;
        }
        int minLag = (int) (envelopeRate * 60 / 200), maxLag = (int) (envelopeRate * 60 / 60);
        double[] ac = new double[maxLag + 2];
        for (int lag = minLag - 1; lag <= maxLag + 1; lag++) {
            for (int j = lag; j < n; j++) {
                ac[lag] += onset[j] * onset[j - lag];
            }
        }
        int best = 0;
        for (int lag = minLag; lag <= maxLag; lag++) {
            if (ac[lag] > 0 && (best == 0 || ac[lag] > ac[best])) {
                best = lag;
            }
        }
        if (best == 0) {
            return 0;
        }
        // a beat period between two lags splits its peak, so a multiple of it may win: take the
        // half period while its neighbourhood holds most of the peak's
        while (best / 2 >= minLag) {
            int h = Math.round(best / 2f);
            if (ac[h - 1] + ac[h] + ac[h + 1] < 0.8 * (ac[best - 1] + ac[best] + ac[best + 1])) {
                break;
            }
            best = ac[h - 1] > ac[h] ? h - 1 : ac[h + 1] > ac[h] ? h + 1 : h;
        }
        double d = ac[best - 1] - 2 * ac[best] + ac[best + 1];
        double lag = best + (d == 0 ? 0 : 0.5 * (ac[best - 1] - ac[best + 1]) / d);
        return 60 * envelopeRate / lag;
    }

    public boolean loadFile(File file) {
        try {
            return load(AudioSystem.getAudioInputStream(file), file.getName(), file.getPath());
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            logger.warning("Can't load " + file + ": " + e);
            return false;
        }
    }

    public boolean loadUrl(String url) {
        try {
            URL u = new URL(url);
            return load(AudioSystem.getAudioInputStream(u), new File(u.getPath()).getName(), url);
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            logger.warning("Can't load " + url + ": " + e);
            return false;
        }
    }

    private boolean load(AudioInputStream in, String name, String source) throws IOException {
        float[] rate = new float[1];
        short[] decoded = decode(in, rate, null, null);
        synchronized (this) {
            stop();
            samples = decoded;
            sampleRate = rate[0];
            length = (long) (decoded.length * 1000.0 / sampleRate);
            title = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
            loadedFile = source;
            bpm = -1;
            loopStart = loopEnd = 0;
            setRange(0, 0);
        }
        return true;
    }

    public MediaSource openSource(String path) {
        return new MediaSource(path, getFileDuration(path));
    }

    /** Position in ms; playing moves it on, through the loop range or to the end. */
    public synchronized long getPosition() {
        if (playing) {
            long now = System.currentTimeMillis();
            double pos = position + (now - anchorTime) * speed / 100;
            if (looping && rangeEnd > rangeStart && position < rangeEnd && pos >= rangeEnd) {
                pos = rangeStart + (pos - rangeStart) % (rangeEnd - rangeStart);
            } else if (pos >= length) {
                if (repeat && length > 0) {
                    pos %= length;
                } else {
                    pos = length;
                    playing = false;
                    stopped = true;
                }
            }
            position = pos;
            anchorTime = now;
        }
        return Math.round(position);
    }

    public synchronized void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, length));
        anchorTime = System.currentTimeMillis();
    }

    /** Seeks to a percentage of the length. */
    public synchronized void seekToPercent(float percent) {
        seekTo(Math.round(percent * length / 100.0));
    }

    public synchronized void setPaused(boolean paused) {
        getPosition();
        this.paused = paused;
        playing = !paused && samples != null;
        stopped &= !playing;
        anchorTime = System.currentTimeMillis();
    }

    public synchronized void stop() {
        playing = false;
        paused = false;
        stopped = true;
        seekTo(0);
    }

    /** Stops and releases the loaded track; the factory calls it to release the player. */
    public synchronized void release() {
        stop();
        samples = null;
        length = 0;
        title = "";
        bpm = -1;
    }

    public synchronized void reset() {
        stop();
        clearEffects();
        setSpeed(100);
        looping = false;
        loopStart = loopEnd = 0;
        setRange(0, 0);
    }

    public void open() {
        reset();
        SystemPreferences.getInstance().addPreferencesChangeListener(this);
    }

    public void preferenceChange(PreferenceChangeEvent event) {
        // Java Sound has no engine buffers to resize: audio settings are only noted.
        if (event.getKey().startsWith("audio")) {
            logger.info("player " + playerNumber + ": " + event.getKey() + " -> " + event.getNewValue());
        }
    }

    public void refresh() {
        setChanged();
        notifyObservers();
    }

    /** Drops what was computed from the samples, so it is computed again. */
    public synchronized void flush() {
        bpm = -1;
        Arrays.fill(spectrum.array(), 0);
    }

    /** BPM of the loaded track, 0 when none is found. */
    public synchronized double getBpm() {
        if (bpm < 0) {
            bpm = samples == null ? 0 : detectBpm(samples, sampleRate);
        }
        return bpm;
    }

    /** Magnitudes of 64 bands up to a quarter of the sample rate, at the current position. */
    public synchronized IntBuffer getSpectrum() {
        boolean loaded = samples != null && samples.length >= WINDOW;
        int start = loaded ? (int) Math.min(getPosition() * (long) sampleRate / 1000, samples.length - WINDOW) : 0;
        for (int k = 0; k < BANDS; k++) {
            double re = 0, im = 0;
            for (int i = 0; loaded && i < WINDOW; i++) {
                int a = (k + 1) * i % WINDOW;
                re += samples[start + i] * COS[a];
                im -= samples[start + i] * SIN[a];
            }
            spectrum.put(k, (int) (Math.hypot(re, im) * 2 / WINDOW));
        }
        return spectrum;
    }

    public synchronized void setSpeed(double speed) {
        getPosition();
        this.speed = speed;
    }

    public double getTempo() {
        return speed;
    }

    public synchronized long getOffset() {
        return Math.round(getPosition() * (double) sampleRate / 1000);
    }

    public synchronized long getFrameCount() {
        return samples == null ? 0 : samples.length;
    }

    public synchronized long getLength() {
        return length;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    /** The sound card names. */
    public String[] getTags() {
        return (String[]) getDeviceList().toArray(new String[0]);
    }

    public synchronized String getLoadedFile() {
        return loadedFile;
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized float getVolume() {
        return muted ? 0 : output;
    }

    public synchronized boolean isReady() {
        return samples != null && !isStreaming();
    }

    public synchronized boolean isSeekable() {
        return samples != null;
    }

    public synchronized boolean isStreaming() {
        getPosition();
        return playing;
    }

    public synchronized void setRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
    }

    public synchronized void setLoop(boolean on, boolean jumpToStart) {
        setLooping(on);
        if (on && jumpToStart) {
            seekTo(loopStart);
        }
    }

    public synchronized void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
    }

    public synchronized void setVolume(double volume) {
        output = (int) Math.round(volume);
    }

    public synchronized void setFlanger(boolean on, double[] params) {
        if (on) effects.put("flanger", params.clone()); else effects.remove("flanger");
    }

    public synchronized void setOutput(int output) {
        this.output = output;
    }

    public synchronized void clearEffects() {
        effects.clear();
    }

    public synchronized void setReverb(boolean isEnabled) { effects.put("reverb", isEnabled); }
    public synchronized void setCompressor(boolean enabled, float threshold, float ratio, float attack, float release, float gain, float makeup) {
        effects.put("compressor", Arrays.asList(enabled, threshold, ratio, attack, release, gain, makeup));
    }
    public synchronized void setEqualizer(boolean isEnabled, double low, double med, double high, double preamp, boolean flag) {
        effects.put("equalizer", Arrays.asList(isEnabled, low, med, high, preamp, flag));
    }
    public synchronized void setBass(int gain) { effects.put("bass", gain); }
    public synchronized void setMid(int gain) { effects.put("mid", gain); }
    public synchronized void setHigh(int gain) { effects.put("high", gain); }
    public synchronized void setPreamp(int gain) { effects.put("preamp", gain); }
    public synchronized void setLowShelf(int shelf) { effects.put("lowShelf", shelf); }
    public synchronized void setHighShelf(int shelf) { effects.put("highShelf", shelf); }
    public synchronized void setGainStage(int gainStage) { effects.put("gainStage", gainStage); }
    public synchronized void setGainLevel(double level) { effects.put("gainLevel", level); }
    public synchronized void setDelay(double delay) { effects.put("delay", delay); }

    public synchronized void setSolo(boolean solo) { settings.put("solo", solo); }
    public synchronized void setShuffle(boolean shuffle) { settings.put("shuffle", shuffle); }
    public synchronized void setPitchLock(boolean lock) { settings.put("pitchLock", lock); }
    public synchronized void setPitch(double pitch) { settings.put("pitch", pitch); }
    public synchronized void setBalance(double balance) { settings.put("balance", balance); }
    public synchronized void setChannels(boolean flag, boolean flag2) { settings.put("channels", Arrays.asList(flag, flag2)); }
    public synchronized void setCue(int cue) { settings.put("cue", cue); }
    public synchronized void setInput(int input) { settings.put("input", input); }
    public synchronized void setRate(int rate) { settings.put("rate", rate); }
    public synchronized void setQuality(int quality) { settings.put("quality", quality); }
    public synchronized void setTrack(boolean track, int channel) { settings.put("track", Arrays.asList(track, channel)); }
    public synchronized void setSend(boolean send, int channel) { settings.put("send", Arrays.asList(send, channel)); }
    public synchronized void setBus(boolean flag, int offset) { settings.put("bus", Arrays.asList(flag, offset)); }
    public synchronized void setLatency(long latencyInMs) { settings.put("latency", latencyInMs); }
}
