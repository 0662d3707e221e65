package solvato;

import com.bley.javax.swing.JSliderXInt;
import com.solvato.main.view.SkinRepository;

import javax.swing.SwingConstants;

import org.jdom.Element;

/**
 * A skinned slider dragged relative to the press; a double click resets it to its default.
 */
public abstract class JSliderBase extends JSliderXInt implements ResettableSlider
{
    private String skinPath;
    private String skinId;

    /** @param name component name, may be null */
    protected JSliderBase(String name)
    {
        setName(name);
    }

    @Override
    public void updateUI()
    {
        setUI(new DragSliderUI(this));
    }

    /** Places the slider by the <code>settings</code> (x, y, width, height) of its skin element. */
    protected final void applySkin(String path, String id)
    {
        skinPath = path;
        skinId = id;
        Element e = SkinRepository.getInstance().getSkinElement(path, id);
        Element s = e == null ? null : e.getChild("settings");
        if (s != null)
            setBounds(Integer.parseInt(s.getAttributeValue("x")), Integer.parseInt(s.getAttributeValue("y")),
                    Integer.parseInt(s.getAttributeValue("width")), Integer.parseInt(s.getAttributeValue("height")));
    }

    /** Applies the skin again and repaints. */
    public void refresh()
    {
        if (skinPath != null)
            applySkin(skinPath, skinId);
        repaint();
    }

    public void reset()
    {
        resetToDefault();
    }

    public int getDirection()
    {
        return SwingConstants.TOP;
    }
}
