package solvato;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Level meter over a sample buffer holding 16-bit stereo samples, left and right interleaved.
 */
public final class LevelMeter {
    private final SampleBuffer buffer;

    public LevelMeter(SampleBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Peak level of each channel (left, right) in the buffer, 0..100 percent of full scale.
     */
    public List<Float> getLevels() {
        IntBuffer samples = buffer.getBuffer();
        int[] peak = new int[2];
        synchronized (samples) {
            for (int i = 0; i < samples.limit(); i++) {
                peak[i % 2] = Math.max(peak[i % 2], Math.abs(samples.get(i)));
            }
        }
        List<Float> levels = new ArrayList<Float>(2);
        for (int channel = 0; channel < 2; channel++) {
            levels.add(Float.valueOf(Math.min(100f, peak[channel] * 100f / 32768f)));
        }
        return levels;
    }
}
