package com.bley.javax.swing;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * Reads the user interface texts from the message file. A key is a path below the root element,
 * either XPath-like (a/b[@id='x']/c) or in comma form (a,b,c). A key that is not found gives the
 * key itself, so a missing text shows up in the window instead of failing.
 */
public class SwingFactory_HC
{
    private static SwingFactory_HC instance;

    /** The message document, shared by every factory. */
    private static Document document;

    protected Logger logger = Logger.getLogger(getClass().getName());

    public static synchronized SwingFactory_HC getInstance()
    {
        if (instance == null)
        {
            instance = new SwingFactory_HC();
        }
        return instance;
    }

    protected SwingFactory_HC()
    {
        synchronized (SwingFactory_HC.class)
        {
            if (document == null && !load(getClass().getResource("/res/i18n/i18n_en.xml")))
            {
                document = new Document(new Element("i18n"));
            }
        }
    }

    /**
     * Reads a message file; the texts in use stay when it can't be read.
     * @return whether the file was read
     */
    public final boolean load(URL url)
    {
        if (url == null)
        {
            return false;
        }
        try
        {
            document = new SAXBuilder().build(url);
            return true;
        }
        catch (JDOMException | IOException e)
        {
            logger.log(Level.WARNING, "Couldn't read messages from " + url, e);
            return false;
        }
    }

    /** @return the element at the key, or null */
    protected final Element findElement(String key)
    {
        String path = key.indexOf('/') < 0 ? key.replace(',', '/') : key;
        try
        {
            return (Element) XPath.selectSingleNode(document.getRootElement(), path);
        }
        catch (JDOMException | ClassCastException e)
        {
            logger.log(Level.WARNING, "Bad message key " + key, e);
            return null;
        }
    }

    /** The same as createMessageNew. */
    public final String createMessage(String key)
    {
        return createMessageNew(key);
    }

    /** Sets text and tooltip of a button from the children text and tt of the key's element. */
    public final void updateJButtonNew(AbstractButton button, String key)
    {
        Element element = findElement(key);
        if (element == null)
        {
            logger.warning("Missing button " + key);
            button.setText(key);
            return;
        }
        String text = element.getChildTextTrim("text");
        button.setText(text == null ? element.getTextTrim() : text);
        String tooltip = element.getChildTextTrim("tt");
        if (tooltip != null)
        {
            button.setToolTipText(tooltip);
        }
    }

    public final void updateJCheckBoxNew(AbstractButton box, String key)
    {
        updateJButtonNew(box, key);
    }

    public final void updateJRadioButton(AbstractButton button, String key)
    {
        updateJButtonNew(button, key);
    }

    public final void updateJLabelNew(JLabel label, String key)
    {
        label.setText(createMessageNew(key));
    }

    /** @return the item of the menu or its submenus whose name is the id, or null */
    public final JMenuItem getMenuItem(JPopupMenu menu, String id)
    {
        for (int i = 0; i < menu.getComponentCount(); i++)
        {
            Component c = menu.getComponent(i);
            JMenuItem item = c instanceof JMenu ? getMenuItem(((JMenu) c).getPopupMenu(), id) : null;
            if (item != null)
            {
                return item;
            }
            if (c instanceof JMenuItem && id.equals(c.getName()))
            {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    public final void setMenuItemEnabled(JPopupMenu menu, String id, boolean enabled)
    {
        JMenuItem item = getMenuItem(menu, id);
        if (item != null)
        {
            item.setEnabled(enabled);
        }
    }

    /** @return the text at the key, or the key when there is none */
    public final String createMessageNew(String key)
    {
        Element element = findElement(key);
        if (element == null)
        {
            logger.warning("Missing message " + key);
            return key;
        }
        return element.getTextTrim();
    }
}
