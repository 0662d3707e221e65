package com.solvato.main.view;

import org.jdom.Element;

/**
 * Element look-up by comma path and id for the skinned widgets.
 */
public final class SkinRepository
{
    private static SkinRepository instance;

    private SkinRepository()
    {
    }

    public static synchronized SkinRepository getInstance()
    {
        if (instance == null)
            instance = new SkinRepository();
        return instance;
    }

    /**
     * @param path  comma form, e.g. <code>dualsoundplayer,soundplayer,button</code>
     * @param id    the <code>id</code> attribute of the last element
     * @return the element, or <code>null</code> if the skin has none
     */
    public Element getSkinElement(String path, String id)
    {
        return SkinLoader.getInstance().getElementById(path, id);
    }
}
