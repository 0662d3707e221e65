package solvato;

import com.bley.javax.swing.JSliderXInt;
import com.solvato.main.view.SkinRepository;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import org.jdom.Element;

/**
 * Base of the knobs of a channel (gain, pan, EQ, filter): a slider over one player, 0..200,
 * that passes its value to the player in stateChanged.
 */
public abstract class Knob extends JSliderXInt implements ChangeListener
{
    protected final MediaPlayer player;
    protected final MixerSettings mixer = ApplicationContext.getInstance().getMixerSettings();
    /** Key binding names that step the knob up and down. */
    protected String upActionKey;
    protected String downActionKey;

    public Knob(MediaPlayer player)
    {
        super(SwingConstants.VERTICAL);
        this.player = player;
        setMinimum(0);
        setMaximum(200);
        setFocusable(false);
        setOpaque(false);
        addChangeListener(this);
    }

    /** 0 drags horizontally, 1 vertically. */
    public void setControlMode(int mode)
    {
        setOrientation(mode == 1 ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
    }

    /** Places the knob by the <code>settings</code> (x, y, width, height) of its skin element. */
    public void configure(String path, String id)
    {
        Element e = SkinRepository.getInstance().getSkinElement(path, id);
        Element s = e == null ? null : e.getChild("settings");
        setName(id);
        if (s != null)
            setBounds(Integer.parseInt(s.getAttributeValue("x")), Integer.parseInt(s.getAttributeValue("y")),
                    Integer.parseInt(s.getAttributeValue("width")), Integer.parseInt(s.getAttributeValue("height")));
    }

    /** Back to the knob's neutral value. */
    public void resetValue()
    {
        setValue((getMinimum() + getMaximum()) / 2);
    }

    public void reset()
    {
        resetValue();
    }

    /** @return the value as the player gets it */
    public int getScaledValue()
    {
        return getValue() * 50;
    }

    public int getCutoffFrequency()
    {
        return getScaledValue();
    }

    public int getGainValue()
    {
        return getScaledValue();
    }

    /** Ends a drag in progress. */
    public void release()
    {
        setValueIsAdjusting(false);
    }

    public void onHide()
    {
        release();
    }

    /** Stores the value in the mixer settings; knobs without a setting keep nothing. */
    public void saveToMixer()
    {
    }
}
