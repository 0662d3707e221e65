/*
 * paintComponent draws the text shifted left by offset. When the text is wider than the label, it
 * also draws a second copy GAP pixels behind it and starts the 50 ms timer. Each tick moves offset
 * by one pixel, wrapping at text width plus GAP. The timer stops when the text fits or the label
 * is hidden.
 */
package solvato;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

import com.solvato.main.view.SkinManager;

/**
 * One line of text; a text wider than the label scrolls from right to left in a loop.
 */
final class TickerLabel extends JComponent implements ActionListener
{
    private static final int GAP = 40;
    private String text = "";
    private int offset;
    private final Timer timer = new Timer(50, this);

    TickerLabel()
    {
        setOpaque(false);
    }

    String getTickerText()
    {
        return text;
    }

    void setTickerText(String text)
    {
        this.text = text == null ? "" : text;
        offset = 0;
        repaint();
    }

    /** Moves the text one pixel on while it is too wide; stops itself otherwise. */
    public void actionPerformed(ActionEvent e)
    {
        int w = getFontMetrics(getFont()).stringWidth(text);
        // Otherwise offset wraps at width plus GAP; for example, 200 px of text returns to 0 after
        // 240 ticks, when the second copy stands where the first began.
        if (w <= getWidth() || !isShowing())
        {
            timer.stop();
            offset = 0;
        }
        else
            offset = (offset + 1) % (w + GAP);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(SkinManager.getInstance().renderingHints);
        g2.setFont(getFont());
        g2.setColor(getForeground());
        int w = g2.getFontMetrics().stringWidth(text);
        int y = g2.getFontMetrics().getAscent();
        g2.drawString(text, -offset, y);
        if (w > getWidth())
        {
            g2.drawString(text, w + GAP - offset, y);
            if (!timer.isRunning())
                timer.start();
        }
    }
}
