package solvato;

import com.bley.javax.swing.JSliderXInt;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The crossfader, 0 (left deck only) .. 200 (right deck only); writes the crossfader setting and
 * applies the deck volumes.
 */
public final class Crossfader extends JSliderXInt implements ChangeListener
{
    private final RangeSetting setting;

    Crossfader(RangeSetting setting)
    {
        super(SwingConstants.HORIZONTAL);
        this.setting = setting;
        setMinimum(0);
        setMaximum(200);
        setValue((int) setting.getValueDouble());
        setFocusable(false);
        addChangeListener(this);
    }

    /** Back to the centre. */
    public void reset()
    {
        setValue(100);
    }

    public void stateChanged(ChangeEvent e)
    {
        setting.setValue(getValue());
        if (PlayerModelFactory.getInstance().getModels().size() > 1)
            MixerVolumeApplier.applyVolumes();
    }
}
