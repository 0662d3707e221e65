package solvato;

import javax.swing.event.ChangeEvent;

/**
 * A knob that controls the cutoff frequency.
 */
public class CutoffKnob extends Knob {
    
    /**
     * Creates a new <code>CutoffKnob</code> object.
     *
     * @param playerModel Player the knob controls
     */
    public CutoffKnob(MediaPlayer playerModel) {
        super(playerModel);
        
        // Only with license feature 1 does the knob get control mode 1 and registration as
        // "cutoff". Without it, the knob still works locally.
        if (LicenseChecker.hasFeature(1)) {
            setControlMode(1);
            configure("mixer,knob", "cutoff");
        }
        
        setValue(100);
    }

    @Override
    public final void resetValue() {
        setValue(100);
    }

    /** {@inheritDoc} */
    @Override
    public final int getCutoffFrequency() {
        // The knob value is scaled by 50, so the default of 100 gives 5000.
        return getValue() * 50;
    }
    
    @Override
    public void stateChanged(final ChangeEvent changeEvent) {
        // Uses the same factor of 50 as getCutoffFrequency, so both stay consistent.
        player.setLowShelf(getValue() * 50);
    }

    public final void onShow() {
    }

    /** {@inheritDoc} */
    @Override
    public final void onHide() {
    }

}
