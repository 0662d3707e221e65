package solvato;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider look whose value follows the drag distance from the press (SliderDragHandler) instead
 * of jumping to the pointer; shows a highlight while the pointer is over it.
 */
public class DragSliderUI extends BasicSliderUI
{
    boolean dragging;
    boolean rollover;
    int dragStart;
    int dragStartValue;
    /** Percent of the range per pixel dragged. */
    double dragScale = 1;

    public DragSliderUI(JSlider slider)
    {
        super(slider);
    }

    @Override
    protected TrackListener createTrackListener(JSlider slider)
    {
        return new SliderDragHandler(this, slider);
    }

    @Override
    public void paintThumb(java.awt.Graphics g)
    {
        if (rollover)
        {
            g.setColor(com.solvato.main.view.SkinManager.highlightForeground);
            g.fillRect(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
        }
        else
            super.paintThumb(g);
    }
}
