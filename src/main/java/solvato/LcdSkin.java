package solvato;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Panel UI that paints one image and gives the panel the image's size.
 */
public class LcdSkin extends BasicPanelUI
{
    private ImageIcon icon;

    public LcdSkin()
    {
    }

    /**
     * @param url  the image; <code>null</code> (a missing resource) leaves the panel unpainted
     */
    public void setImageUrl(URL url)
    {
        icon = url == null ? null : new ImageIcon(url);
    }

    public void setBackgroundImage(Image image)
    {
        icon = image == null ? null : new ImageIcon(image);
    }

    public Icon getIcon()
    {
        return icon;
    }

    @Override
    public void installUI(JComponent c)
    {
        super.installUI(c);
        if (icon != null)
            c.setSize(icon.getIconWidth(), icon.getIconHeight());
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        return icon == null ? null : new Dimension(icon.getIconWidth(), icon.getIconHeight());
    }

    @Override
    public void paint(Graphics g, JComponent c)
    {
        if (icon != null)
            g.drawImage(icon.getImage(), 0, 0, c);
    }
}
