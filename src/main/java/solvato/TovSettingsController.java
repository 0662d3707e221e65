/*
 * Extends VolumeFader with parameters read from the preferences: the constructor loads them, and
 * preferenceChange reloads all of them whenever a key starting with "tov" changes. fadeOut saves
 * both slider values, closes the buffer and starts a timer; fadeIn stops that timer, resets the
 * buffer and restores the saved values. The timer is only created in fadeOut, so fadeIn relies on
 * fadeOut having run first.
 */
package solvato;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.Timer;

/**
 * <code>TovSettingsController</code> applies the TOV parameters from the
 * preferences whenever one of them changes and fades the volume sliders
 * with a timer.
 */
public final class TovSettingsController extends VolumeFader implements PreferenceChangeListener {
    Timer timer;
    LevelMeter meter;

    public TovSettingsController(SampleBuffer sampleBuffer) {
        super(sampleBuffer);
        meter = new LevelMeter(buffer);
        if (buffer != null) {
            buffer.flush();
        }
        loadParameters();
    }

    private void loadParameters() {
        threshold = preferences.getTOVParamThreshold();
        targetLevel = preferences.getTOVParamReducedValue();
        releaseDelay = preferences.getTOVParamReleaseDelay();
        outputVolume = preferences.getTOVParamOutputVolume();
        preferences.getTOVRecordingPort();
        
        int device = preferences.getTOVRecordingDevice();
        if (buffer != null)
            buffer.setSize(device);
        
        device = preferences.getTOVOutputDevice();
        if (buffer != null) {
            buffer.setMode(device);
        }
    }

    public final void preferenceChange(PreferenceChangeEvent preferenceChangeEvent) {
        // Only keys with the "tov" prefix trigger a reload, which rereads every parameter, not
        // just the changed one.
        if (preferenceChangeEvent.getKey().startsWith("tov")) {
            logger.info(
                preferenceChangeEvent.getKey() + " -> "
                + preferenceChangeEvent.getNewValue());
            loadParameters();
        }
    }

    @Override
    public final void fadeIn() {
        timer.stop();
        buffer.reset();
        leftSlider.setValue(leftValue);
        rightSlider.setValue(rightValue);
    }

    @Override
    public final void fadeOut() {
        if (timer == null) {
            ensureSliders();
            // The delay is read from attackDelay once, here; later changes to that field do not
            // alter this timer.
            timer = new Timer(attackDelay, new ThresholdActionListener(this));
        }
        
        leftValue = leftSlider.getValueDouble();
        rightValue = rightSlider.getValueDouble();
        buffer.close();
        buffer.setOffset(outputVolume * 100);
        timer.start();
    }
}
