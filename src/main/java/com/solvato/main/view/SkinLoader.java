package com.solvato.main.view;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import com.solvato.preferences.SystemPreferences;

import solvato.MenuManager;

/**
 * Reads the current skin file (jdom) and answers the element and image look-ups of the skin
 * classes. Paths start below the root element. A skin that can't be read is replaced by the
 * default skin.
 */
public final class SkinLoader
{
    private static SkinLoader instance;

    final Logger logger = Logger.getLogger(SkinLoader.class.getName());
    final MenuManager messages = MenuManager.getInstance();
    URL skinUrl;
    private Document document;

    private SkinLoader()
    {
    }

    public static synchronized SkinLoader getInstance()
    {
        if (instance == null)
            instance = new SkinLoader();
        return instance;
    }

    /**
     * Reads the skin set in the preferences; if it is missing or corrupt, the default skin.
     */
    synchronized void load()
    {
        SystemPreferences prefs = SystemPreferences.getInstance();
        URL defaultUrl = prefs.getDefaultSkin();
        URL url = defaultUrl;
        File file = prefs.getSkin();
        try
        {
            if (file != null && file.isFile())
                url = file.toURI().toURL();
        }
        catch (MalformedURLException e)
        {
            logger.log(Level.WARNING, "Skin path not usable: " + file, e);
        }
        document = read(url);
        if (document == null && !url.equals(defaultUrl))
            document = read(defaultUrl);
    }

    private Document read(URL url)
    {
        skinUrl = url;
        int[] skininfo = { 0 };
        SAXBuilder builder = new SAXBuilder();
        builder.setErrorHandler(new SkinErrorHandler(this, skininfo));
        try
        {
            Document doc = builder.build(url);
            return skininfo[0] == -1 ? null : doc;
        }
        catch (JDOMException e)
        {
            // Parse errors have already been logged by the error handler.
            return null;
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Couldn't read skin " + url, e);
            return null;
        }
    }

    private synchronized Element getRoot()
    {
        if (document == null)
            load();
        return document == null ? null : document.getRootElement();
    }

    /**
     * @param path  XPath-like, e.g. <code>dualsoundplayer/soundplayer/button[@id='play']</code>
     * @return the first matching element or <code>null</code>
     */
    public Element getElement(String path)
    {
        String[] steps = path.split("/");
        String[][] parsed = new String[steps.length][];
        for (int i = 0; i < steps.length; i++)
        {
            String step = steps[i].trim();
            int p = step.indexOf("[@");
            if (p < 0)
                parsed[i] = new String[] { step, null, null };
            else
            {
                int eq = step.indexOf('=', p);
                parsed[i] = new String[] { step.substring(0, p), step.substring(p + 2, eq),
                        step.substring(eq + 2, step.lastIndexOf(']') - 1) };
            }
        }
        return find(getRoot(), parsed, 0);
    }

    /**
     * @param path  comma form, e.g. <code>dualsoundplayer,soundplayer,button</code>
     * @param id    value of the last element's <code>id</code> attribute; <code>null</code> for any
     * @return the first matching element or <code>null</code>
     */
    Element getElementById(String path, String id)
    {
        String[] steps = path.split(",");
        String[][] parsed = new String[steps.length][];
        for (int i = 0; i < steps.length; i++)
            parsed[i] = new String[] { steps[i].trim(), null, null };
        if (id != null)
        {
            parsed[steps.length - 1][1] = "id";
            parsed[steps.length - 1][2] = id;
        }
        return find(getRoot(), parsed, 0);
    }

    private static Element find(Element parent, String[][] steps, int i)
    {
        if (parent == null || i == steps.length)
            return parent;
        for (Iterator it = parent.getChildren(steps[i][0]).iterator(); it.hasNext();)
        {
            Element child = (Element) it.next();
            if (steps[i][1] == null || steps[i][2].equals(child.getAttributeValue(steps[i][1])))
            {
                Element found = find(child, steps, i + 1);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * @param name  image file name relative to the skin file
     * @return the image, or <code>null</code> if it can't be read
     */
    public Image getImage(String name)
    {
        getRoot();
        try
        {
            return ImageIO.read(new URL(skinUrl, name));
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Skin image missing: " + name, e);
            return null;
        }
    }
}
