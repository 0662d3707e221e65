/*
 * Stand-in for JDIC's tray icon (not served by any registry), on java.awt.TrayIcon where the
 * desktop has a tray. Its popup is a Swing menu, shown at the mouse on a right click; a click
 * fires the action listeners. The caption is the icon's tooltip text.
 */
package org.jdesktop.jdic.tray;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;

public final class TrayIcon
{
    private final Icon icon;

    private final JPopupMenu popup;

    private final EventListenerList listeners = new EventListenerList();

    private java.awt.TrayIcon awtIcon;

    private String caption;

    private boolean autoSize;

    public TrayIcon(Icon icon, String caption, JPopupMenu popup)
    {
        this.icon = icon;
        this.caption = caption;
        this.popup = popup;
    }

    /** The AWT icon, made on first use; only where the desktop has a tray. */
    java.awt.TrayIcon getAwtIcon()
    {
        if (awtIcon == null)
        {
            awtIcon = new java.awt.TrayIcon(((ImageIcon) icon).getImage(), caption);
            awtIcon.setImageAutoSize(autoSize);
            for (ActionListener l : listeners.getListeners(ActionListener.class))
            {
                awtIcon.addActionListener(l);
            }
            awtIcon.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseReleased(MouseEvent e)
                {
                    if (e.isPopupTrigger())
                    {
                        popup.setInvoker(popup);
                        popup.setLocation(e.getX(), e.getY());
                        popup.setVisible(true);
                    }
                }
            });
        }
        return awtIcon;
    }

    public void setToolTip(String text)
    {
        setCaption(text);
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
        if (awtIcon != null)
        {
            awtIcon.setToolTip(caption);
        }
    }

    public String getCaption()
    {
        return caption;
    }

    public void setIconAutoSize(boolean autoSize)
    {
        this.autoSize = autoSize;
    }

    public void addActionListener(ActionListener listener)
    {
        listeners.add(ActionListener.class, listener);
    }
}
