package com.bley.javax.swing;

/**
 * A slider over whole numbers that knows its range.
 */
public class JSliderXInt extends JSliderX
{
    public JSliderXInt()
    {
        super();
    }

    public JSliderXInt(int orientation)
    {
        super(orientation);
    }

    public void increaseValueByMinorTickSpacing()
    {
        setValue(getValue() + Math.max(1, getMinorTickSpacing()));
    }

    public void decreaseValueByMinorTickSpacing()
    {
        setValue(getValue() - Math.max(1, getMinorTickSpacing()));
    }

    /** @return maximum less minimum */
    public int getRange()
    {
        return getMaximum() - getMinimum();
    }
}
