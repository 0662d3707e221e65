package com.solvato.main.view;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import org.jdom.Element;

/**
 * The current skin as the deck screens read it: elements by XPath-like path or by comma path and
 * id, and the resources the skin names.
 */
public final class SkinView
{
    private static SkinView instance;
    private final SkinLoader loader = SkinLoader.getInstance();

    private SkinView()
    {
    }

    public static synchronized SkinView getInstance()
    {
        if (instance == null)
            instance = new SkinView();
        return instance;
    }

    /** @param path XPath-like, e.g. <code>dualsoundplayer/soundplayer/lcd</code> */
    public Element getElement(String path)
    {
        return loader.getElement(path);
    }

    /** @param path comma form; <code>id</code> is that of the last element */
    public Element findElementById(String path, String id)
    {
        return loader.getElementById(path, id);
    }

    /** @param name file name relative to the skin file; <code>null</code> if unusable */
    public URL getResource(String name)
    {
        loader.getElement("settings"); // reads the skin if not yet done
        try
        {
            return new URL(loader.skinUrl, name);
        }
        catch (MalformedURLException e)
        {
            loader.logger.log(Level.WARNING, "Skin resource not usable: " + name, e);
            return null;
        }
    }
}
