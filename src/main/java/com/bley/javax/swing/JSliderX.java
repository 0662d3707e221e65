package com.bley.javax.swing;

import javax.swing.JSlider;

/**
 * Base of the program's sliders.
 */
public class JSliderX extends JSlider
{
    public JSliderX()
    {
        super();
    }

    public JSliderX(int orientation)
    {
        super(orientation);
    }
}
