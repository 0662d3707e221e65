/*
 * Drives a slider by relative dragging: a press stores the start coordinate and value in the
 * DragSliderUI, each drag sets the value from that start plus a scaled, range-based offset, and a
 * release ends adjustment; a double press resets a ResettableSlider instead.
 */
package solvato;

import com.bley.javax.swing.JSliderXInt;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSliderUI;

final class SliderDragHandler extends BasicSliderUI.TrackListener
{
    private JSlider slider;
    private DragSliderUI sliderUi;

    SliderDragHandler(DragSliderUI sliderUi, JSlider slider)
    {
        // TrackListener is an inner class of BasicSliderUI, so it needs this qualified super call
        // to bind to the UI.
        sliderUi.super();
        this.sliderUi = sliderUi;
        this.slider = slider;
    }

    @Override
    public final void mouseReleased(MouseEvent evt)
    {
        sliderUi.dragging = false;
        slider.setValueIsAdjusting(false);
        Rectangle sliderBounds = new Rectangle(slider.getSize());
        if(!sliderBounds.contains(evt.getPoint()))
        {
            sliderUi.rollover = false;
            slider.repaint();
        }
    }


    @Override
    public final void mousePressed(MouseEvent evt)
    {
        // A double click's first press still starts a drag; the second, with count 2, resets a
        // ResettableSlider.
        if(evt.getClickCount() >= 2)
        {
            if(slider instanceof ResettableSlider)
            {
                ((ResettableSlider) slider).resetToDefault();
            }
        }
        else
        {
            if(slider.getOrientation() == SwingConstants.VERTICAL)
            {
                sliderUi.dragStart = evt.getY();
            }
            else
            {
                sliderUi.dragStart = evt.getX();
            }

            sliderUi.dragStartValue = slider.getValue();
            slider.setValueIsAdjusting(true);
            sliderUi.dragging = true;
        }
    }


    @Override
    public final void mouseDragged(MouseEvent evt)
    {
        double distance = 0;
        if(slider.getOrientation() == SwingConstants.VERTICAL)
        {
            // With direction TOP the sign flips so dragging up raises the value; vertical sliders
            // must be ResettableSlider for this cast.
            distance = (evt.getY() - sliderUi.dragStart) * sliderUi.dragScale;

            if(((ResettableSlider) slider).getDirection() == SwingConstants.TOP)
            {
                distance = -distance;
            }
        }
        else
        {
            distance = (evt.getX() - sliderUi.dragStart) * sliderUi.dragScale;
        }

        // Needs a JSliderXInt. Range 200, dragScale 1, 10 pixels: the value moves 20, or 10 with
        // Shift.
        double range = ((JSliderXInt) slider).getRange();

        // SHIFT was pressed?
        if(evt.isShiftDown())
        {
            // Shift held (with any mouse button) selects the fine 0.5% step per scaled pixel;
            // without it the step is 1%.
            distance *= (range * 0.005);
        }
        else
        {
            distance *= (range * 0.01);
        }

        // Computed from the press value each time, so truncation does not build up; 20.7 becomes
        // 20.
        slider.setValue((int) (sliderUi.dragStartValue + distance));
        slider.repaint();
    }

    @Override
    public final void mouseEntered(MouseEvent evt)
    {
        sliderUi.rollover = true;
        slider.repaint();
    }

    @Override
    public final void mouseExited(MouseEvent evt)
    {
        if(!sliderUi.dragging)
        {
            sliderUi.rollover = false;
            slider.repaint();
        }
    }
}
