package solvato;

import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jdom.Element;

import com.bley.javax.swing.SwingFactory_HC;

/**
 * Builds labels, buttons and popup menus from the message file. A button key names an element
 * with the children text and tt (tooltip); a menu key names an element whose item children
 * (attribute id) become the menu items, their names and action commands being the ids.
 */
public final class MenuManager extends SwingFactory_HC
{
    private static MenuManager instance;

    public static synchronized MenuManager getInstance()
    {
        if (instance == null)
        {
            instance = new MenuManager();
        }
        return instance;
    }

    public static MenuManager getDefault()
    {
        return getInstance();
    }

    private MenuManager()
    {
    }

    public MultifireButton getButton(String key)
    {
        MultifireButton button = new MultifireButton();
        updateJButton(button, key);
        return button;
    }

    public MultifireButton createButton(String key)
    {
        return getButton(key);
    }

    public JLabel getLabel(String key)
    {
        return new JLabel(createMessageNew(key));
    }

    /** Sets text and tooltip of a button from the children text and tt of the key's element. */
    public void updateJButton(AbstractButton button, String key)
    {
        updateJButtonNew(button, key);
    }

    /** Adds the items of the key's menu element to the menu, each reporting to the listener. */
    public void createJPopupMenu(String key, JPopupMenu menu, ActionListener listener)
    {
        Element element = findElement(key);
        if (element == null)
        {
            logger.warning("Missing menu " + key);
            return;
        }
        addItems(element, menu, listener);
    }

    /** Adds the menu element's items; a "menu" child becomes a submenu titled by its "text". */
    private void addItems(Element element, JPopupMenu menu, ActionListener listener)
    {
        for (Iterator it = element.getChildren().iterator(); it.hasNext();)
        {
            Element child = (Element) it.next();
            if (child.getName().equals("separator"))
            {
                menu.addSeparator();
                continue;
            }
            String id = child.getAttributeValue("id");
            if (child.getName().equals("menu"))
            {
                javax.swing.JMenu sub = new javax.swing.JMenu(child.getAttributeValue("text"));
                sub.setName(id);
                addItems(child, sub.getPopupMenu(), listener);
                menu.add(sub);
                continue;
            }
            JMenuItem item = new JMenuItem(child.getTextTrim());
            item.setName(id);
            item.setActionCommand(id);
            item.addActionListener(listener);
            menu.add(item);
        }
    }
}
