package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSlider;

/**
 * Key action: moves a slider one step (2 % of its range, at least 1) up or down.
 */
final class SliderStepAction extends AbstractAction
{
    private final JSlider slider;
    private final boolean up;

    SliderStepAction(JSlider slider, boolean up)
    {
        this.slider = slider;
        this.up = up;
    }

    public void actionPerformed(ActionEvent e)
    {
        int step = Math.max(1, (slider.getMaximum() - slider.getMinimum()) / 50);
        slider.setValue(slider.getValue() + (up ? step : -step));
    }
}
