/*
 * Stand-in for the FMOD recording binding: the talk-over microphone input of the native FMOD
 * library. Built on javax.sound.sampled: while talk-over is on it captures 16-bit stereo from a
 * TargetDataLine of the chosen recording mixer into its sample buffer and plays it on the chosen
 * output mixer at the set volume. Where no recording line exists (as on this machine) nothing is
 * captured and the buffer stays silent. The talk-over controller calls the binding's members as:
 * flush = clear the buffer, setSize = recording device, setMode = output device, setOffset =
 * output volume (percent x 100), close = start talk-over, reset = stop it, init = release.
 */
package solvato;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

public class FmodRecorder extends SampleBuffer implements Runnable {
    private static final AudioFormat FORMAT = new AudioFormat(44100f, 16, 2, true, false);

    /** The last captured block, left and right samples interleaved. */
    private final IntBuffer samples = IntBuffer.allocate(2048);
    private int recordingDevice, outputDevice, volume = 10000;
    private TargetDataLine input;
    private SourceDataLine output;
    private volatile Thread capture;

    public void init() {
        reset();
    }

    public IntBuffer getBuffer() {
        return samples;
    }

    public void flush() {
        synchronized (samples) {
            Arrays.fill(samples.array(), 0);
        }
    }

    /** Starts talk-over: captures from the recording device, if it has a line. */
    public synchronized void close() {
        if (capture != null) {
            return;
        }
        input = (TargetDataLine) openLine(TargetDataLine.class, recordingDevice);
        if (input == null) {
            return;
        }
        output = (SourceDataLine) openLine(SourceDataLine.class, outputDevice);
        capture = new Thread(this, "talk-over capture");
        capture.setDaemon(true);
        capture.start();
    }

    /** Stops talk-over and releases the lines. */
    public synchronized void reset() {
        Thread running = capture;
        capture = null;
        if (running != null) {
            try {
                running.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            input.close();
            if (output != null) {
                output.close();
            }
        }
        flush();
    }

    public void setMode(int mode) {
        outputDevice = mode;
    }

    public void setSize(int size) {
        recordingDevice = size;
    }

    public void setOffset(int offset) {
        volume = offset;
    }

    public void run() {
        byte[] b = new byte[samples.capacity() * 2];
        while (capture == Thread.currentThread()) {
            int n = input.read(b, 0, b.length) / 2;
            synchronized (samples) {
                for (int i = 0; i < samples.capacity(); i++) {
                    samples.put(i, i < n ? (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8)) : 0);
                }
            }
            if (output != null) {
                for (int i = 0; i < n; i++) {
                    int v = Math.max(-32768, Math.min(32767, samples.get(i) * volume / 10000));
                    b[2 * i] = (byte) v;
                    b[2 * i + 1] = (byte) (v >> 8);
                }
                output.write(b, 0, n * 2);
            }
        }
    }

    /** Opens and starts a line of the given kind on the index-th mixer that has one; null if none. */
    private static Line openLine(Class<? extends DataLine> kind, int index) {
        DataLine.Info info = new DataLine.Info(kind, FORMAT);
        List<Mixer> mixers = new ArrayList<>();
        for (Mixer.Info m : AudioSystem.getMixerInfo()) {
            if (AudioSystem.getMixer(m).isLineSupported(info)) {
                mixers.add(AudioSystem.getMixer(m));
            }
        }
        if (mixers.isEmpty()) {
            return null;
        }
        try {
            DataLine line = (DataLine) mixers.get(Math.min(Math.max(index, 0), mixers.size() - 1)).getLine(info);
            if (line instanceof TargetDataLine) {
                ((TargetDataLine) line).open(FORMAT);
            } else {
                ((SourceDataLine) line).open(FORMAT);
            }
            line.start();
            return line;
        } catch (LineUnavailableException | IllegalArgumentException e) {
            return null;
        }
    }
}
