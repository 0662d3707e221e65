package solvato;

import com.bley.javax.swing.JSliderXInt;

/**
 * Channel fader: a vertical slider whose value is a double from 0 to 100, kept to two decimals.
 */
public class FaderSlider extends JSliderXInt {
    private static final double SCALE = 100.0;

    public FaderSlider() {
        super(VERTICAL);
        setMinimum(0);
        setMaximum((int) (100 * SCALE));
        setValue((int) (100 * SCALE));
    }

    public double getValueDouble() {
        return getValue() / SCALE;
    }

    public void setValue(double value) {
        setValue((int) Math.round(value * SCALE));
    }
}
