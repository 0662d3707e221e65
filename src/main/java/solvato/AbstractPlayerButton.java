package solvato;

import com.solvato.main.view.Skin;
import com.solvato.main.view.SkinRepository;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Base of the skinned player buttons: texts from the message file, bounds from the skin element's
 * settings (x, y, width, height).
 */
public abstract class AbstractPlayerButton extends MultifireButton
{
    private static final Logger logger = Logger.getLogger(AbstractPlayerButton.class.getName());

    /**
     * @param prefix message key of the button's texts
     * @param name   action key of the button
     */
    public AbstractPlayerButton(String prefix, String name)
    {
        super(prefix, name);
    }

    /**
     * For buttons that set their texts and action key themselves once they know their player.
     */
    public AbstractPlayerButton(MediaPlayer player)
    {
        super();
    }

    /**
     * @param panel  the deck the button belongs to; the action key already names it
     */
    public AbstractPlayerButton(SoundPlayerPanel panel, String prefix, String name)
    {
        this(prefix, name);
    }

    /** @param path skin element in the XPath-like form */
    protected final void applySkin(String path)
    {
        applySettings(Skin.getInstance().getElement(path), path);
    }

    /** @param path skin element in the comma form, the last one with the given id */
    protected final void applySkin(String path, String id)
    {
        applySettings(SkinRepository.getInstance().getSkinElement(path, id), path + "#" + id);
    }

    /** A missing element hides the button. */
    private void applySettings(Element element, String name)
    {
        Element settings = element == null ? null : element.getChild("settings");
        setVisible(settings != null);
        if (settings == null)
        {
            logger.warning("No skin settings for " + name);
            return;
        }
        try
        {
            setBounds(settings.getAttribute("x").getIntValue(), settings.getAttribute("y").getIntValue(),
                    settings.getAttribute("width").getIntValue(), settings.getAttribute("height").getIntValue());
        }
        catch (DataConversionException e)
        {
            logger.log(Level.WARNING, "Bad skin settings for " + name, e);
        }
    }
}
