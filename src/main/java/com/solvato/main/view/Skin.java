package com.solvato.main.view;

import java.awt.Dimension;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * The current skin as seen by the main window: its size and its elements.
 */
public final class Skin
{
    private static Skin instance;

    private final SkinLoader loader = SkinLoader.getInstance();

    private Skin()
    {
    }

    public static synchronized Skin getInstance()
    {
        if (instance == null)
            instance = new Skin();
        return instance;
    }

    /**
     * @return the main window size, from the <code>width</code> and <code>height</code> of the
     * skin's top <code>settings</code> element
     * @throws IllegalStateException if a value is not a number
     */
    public Dimension getSize()
    {
        Element settings = loader.getElement("settings");
        try
        {
            return new Dimension(settings.getAttribute("width").getIntValue(),
                    settings.getAttribute("height").getIntValue());
        }
        catch (DataConversionException e)
        {
            throw new IllegalStateException("Skin size is not a number", e);
        }
    }

    /**
     * @param path  XPath-like, e.g. <code>dualsoundplayer/soundplayer/button[@id='pitch_config']</code>
     */
    public Element getElement(String path)
    {
        return loader.getElement(path);
    }
}
