package com.solvato.main.view;

import java.awt.Image;

import org.jdom.Element;

/**
 * Skin look-ups by comma path (e.g. <code>dualsoundplayer,soundplayer</code>) and skin images.
 */
public final class SkinFactory
{
    private static SkinFactory instance;

    private SkinFactory()
    {
    }

    public static synchronized SkinFactory getInstance()
    {
        if (instance == null)
            instance = new SkinFactory();
        return instance;
    }

    /** @return the first element on the comma path, or <code>null</code> */
    public Element getSkinElement(String path)
    {
        return SkinLoader.getInstance().getElementById(path, null);
    }

    /** @return the image named relative to the skin file, or <code>null</code> */
    public Image loadImage(String name)
    {
        return SkinLoader.getInstance().getImage(name);
    }
}
