/*
 * Abstract base for one audio deck. It declares the playback, loading, effect, mixing and routing
 * operations that each concrete player implements, and keeps only the transport flags, loop points
 * and mode as shared protected state. It extends Observable so subclasses can notify observers,
 * and as a PreferenceChangeListener each concrete player must supply preferenceChange. The
 * loop-point setters are the only logic here: they store one bound and immediately forward both
 * current bounds to the abstract setRange.
 */
package solvato;

import java.io.File;
import java.nio.IntBuffer;
import java.util.Observable;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeListener;

abstract public class MediaPlayer extends Observable  implements PreferenceChangeListener {

	/**
	 * Presets are not tied to a player: this static call just returns FileUtils.getPresetList.
	 */
	public static Vector getPresets() {
		return FileUtils.getPresetList();
	}

	/**
	 * A new player is neither playing, paused nor stopped, with both loop points at 0 and mode 0.
	 */
	protected MediaPlayer() {
		playing = false;
		paused = false;
		stopped = false;
		loopStart = 0L;
		loopEnd = 0L;
		mode = 0;
	}

	public abstract void reset();

	public abstract void clearEffects();

	public abstract void refresh();

	public abstract void stop();

	public abstract void setPaused(boolean paused);

	public abstract double getBpm();

	public abstract long getPosition();

	public final long getLoopStart() {
		return loopStart;
	}

	/**
	 * Both bounds are sent on every change, narrowed from long to int; for example
	 * setLoopStart(1000) while loopEnd is 5000 calls setRange(1000, 5000).
	 */
	public final void setLoopStart(final long loopStart) {
		this.loopStart = loopStart;
		setRange((int)loopStart, (int)loopEnd);
	}

	public final long getLoopEnd() {
		return loopEnd;
	}

	/**
	 * Mirror of setLoopStart: setting only the end still passes the stored start, so setRange
	 * always receives the current pair.
	 */
	public final void setLoopEnd(final long loopEnd) {
		this.loopEnd = loopEnd;
		setRange((int)loopStart, (int)loopEnd);
	}

	public abstract long getLength();

	public abstract IntBuffer getSpectrum();

	public abstract double getTempo();

	public abstract int getPlayerNumber();

	public abstract String[] getTags();

	public abstract void open();

	public abstract boolean isReady();

	public abstract boolean isSeekable();

	public abstract boolean isStreaming();

	public abstract void setMuted(boolean muted);

	public abstract void setSolo(boolean solo);

	public abstract void setLooping(boolean looping);

	/** Loops between the loop points or stops looping; jumpToStart first seeks to the loop start. */
	public abstract void setLoop(boolean on, boolean jumpToStart);

	public abstract boolean loadFile(File file);

	/** @return the path or URL of the loaded track, "" if none */
	public abstract String getLoadedFile();

	public abstract boolean loadUrl(String url);

	public abstract void setPitchLock(boolean lock);

	public abstract void setSpeed(double speed);

	public abstract void setPitch(double pitch);

	public abstract void setBalance(double balance);

	public abstract void setReverb(boolean isEnabled);

	/**
	 * Takes every compressor parameter together with the on/off flag; CompressorPanel sends the
	 * full set on each change.
	 */
	public abstract void setCompressor(boolean enabled, float threshold, float ratio, float attack, float release, float gain, float makeup);

	public abstract void seekTo(long ticks);

	public abstract void flush();

	public abstract void setEqualizer(boolean isEnabled, double low, double med, double high, double preamp, boolean flag);

	public abstract void setBass(int gain);

	public abstract void setMid(int gain);

	public abstract void setHigh(int gain);

	public abstract void setPreamp(int gain);

	public abstract void setChannels(boolean flag, boolean flag2);

	public abstract void setRange(int start, int end);

	public abstract void setCue(int cue);

	public abstract void setOutput(int output);

	public abstract void setInput(int input);

	public abstract void setRate(int rate);

	public abstract void setQuality(int quality);

	public abstract void seekToPercent(float percent);

	public abstract void setGainLevel(double level);

	public abstract void setLowShelf(int shelf);

	public abstract void setShuffle(boolean shuffle);

	public abstract void setRepeat(boolean repeat);

	public abstract void setHighShelf(int shelf);

	public abstract void setGainStage(int gainStage);

	public abstract void setTrack(boolean track, int channel);

	public abstract void setSend(boolean send, int channel);

	public abstract void setBus(boolean flag, int offset);

	public abstract long getOffset();

	public abstract void setDelay(double delay);

	public abstract void setLatency(long latencyInMs);

	public abstract long getFrameCount();

	/**
	 * Labels a player by number, e.g. "Player 2" when getPlayerNumber returns 2; CompressorPanel
	 * adds MediaPlayer objects straight to its combo box.
	 */
	public String toString() {
		return "Player " + getPlayerNumber();
	}

	public abstract float getVolume();

	/** Channel loudness 0..100 (fades); getVolume() returns it. */
	public abstract void setVolume(double volume);

	/** Flanger effect on/off with its parameters (depth, rate, mix, each 0..1). */
	public abstract void setFlanger(boolean on, double[] params);

	public abstract String getTitle();

	public abstract void release();

	protected boolean playing;
	protected boolean paused;
	protected boolean stopped;
	protected long loopStart;
	protected long loopEnd;
	protected int mode;
	/**
	 * Static, so one logger named after MediaPlayer is shared by all subclasses.
	 */
	protected static Logger logger = Logger.getLogger(MediaPlayer.class.getName());

	public abstract MediaSource openSource(String path);

	/**
	 * Public static flag shared by every player instance rather than set per deck.
	 */
	public static boolean debugEnabled = false;
}
