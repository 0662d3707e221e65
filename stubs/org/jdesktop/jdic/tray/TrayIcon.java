/*
 * Stand-in for JDIC's tray icon (not served by any registry), on java.awt.TrayIcon. Its popup is
 * a Swing menu, shown at the mouse on a right click; a left click fires the action listeners.
 */
package org.jdesktop.jdic.tray;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

public final class TrayIcon
{
    private final java.awt.TrayIcon awtIcon;

    private String caption;

    public TrayIcon(Icon icon, String caption, final JPopupMenu popup)
    {
        awtIcon = new java.awt.TrayIcon(((ImageIcon) icon).getImage(), caption);
        this.caption = caption;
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

    java.awt.TrayIcon getAwtIcon()
    {
        return awtIcon;
    }

    public void setToolTip(String text)
    {
        awtIcon.setToolTip(text);
    }

    /** The caption is the tooltip text of the AWT icon. */
    public void setCaption(String caption)
    {
        this.caption = caption;
        awtIcon.setToolTip(caption);
    }

    public String getCaption()
    {
        return caption;
    }

    public void setIconAutoSize(boolean autoSize)
    {
        awtIcon.setImageAutoSize(autoSize);
    }

    public void addActionListener(ActionListener listener)
    {
        awtIcon.addActionListener(listener);
    }
}
