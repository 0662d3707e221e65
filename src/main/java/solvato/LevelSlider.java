/*
 * Vertical slider that passes every value change, including intermediate drag values, to its
 * compressor panel under one fixed parameter index.
 */
package solvato;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A compressor parameter slider (-100..100); every change goes to the panel as parameter idx.
 */
final class LevelSlider extends JSlider implements ChangeListener
{
    private final CompressorPanel panel;
    private final int index;

    LevelSlider(CompressorPanel panel, int index)
    {
        // The initial value 0 is set before the listener is registered, so construction does not
        // call setParameter.
        super(VERTICAL, -100, 100, 0);
        this.panel = panel;
        this.index = index;
        setSize(20, 60);
        setOpaque(false);
        setFocusable(false);
        addChangeListener(this);
    }

    public void stateChanged(ChangeEvent e)
    {
        // getValueIsAdjusting is not checked, so the panel receives each step of a drag.
        panel.setParameter(index, getValue());
    }
}
