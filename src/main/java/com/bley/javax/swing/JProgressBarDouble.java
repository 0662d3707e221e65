package com.bley.javax.swing;

import javax.swing.JProgressBar;

/**
 * A progress bar holding a fractional value. The bar's int model holds value × scale, so the
 * scale sets how finely the bar is drawn; minimum and maximum are given in value units.
 */
public class JProgressBarDouble extends JProgressBar
{
    private int scale = 1;
    private double value;

    public void setScale(int scale)
    {
        int min = getMinimum() / this.scale, max = getMaximum() / this.scale;
        this.scale = scale;
        setMinimum(min);
        setMaximum(max);
        setValue(value);
    }

    @Override
    public void setMinimum(int min)
    {
        super.setMinimum(min * scale);
    }

    @Override
    public void setMaximum(int max)
    {
        super.setMaximum(max * scale);
    }

    /** Clamped to minimum and maximum. */
    public void setValue(double value)
    {
        double min = (double) getMinimum() / scale, max = (double) getMaximum() / scale;
        this.value = Math.max(min, Math.min(max, value));
        super.setValue((int) Math.round(this.value * scale));
    }

    public double getValueDouble()
    {
        return value;
    }
}
