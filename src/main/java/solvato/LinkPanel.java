package solvato;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * A panel showing the vendor's web address as an underlined link; a click on it opens the page
 * in the browser.
 */
final class LinkPanel extends JPanel
{
    private static final String LINK_TEXT = "www.vendor.example";

    /** Where the link is drawn; set at the first paint. */
    Rectangle linkBounds = new Rectangle();

    Logger log = Logger.getLogger(getClass().getName());

    LinkPanel()
    {
        addMouseListener(new WebLinkMouseListener(this));
        addMouseMotionListener(new LinkCursorListener(this));
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        FontMetrics metrics = g.getFontMetrics();
        int width = metrics.stringWidth(LINK_TEXT);
        int x = (getWidth() - width) / 2;
        int y = (getHeight() + metrics.getAscent()) / 2;
        linkBounds.setBounds(x, y - metrics.getAscent(), width, metrics.getHeight());
        g.setColor(Color.BLUE);
        g.drawString(LINK_TEXT, x, y);
        g.drawLine(x, y + 1, x + width, y + 1);
    }
}
