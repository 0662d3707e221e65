/*
 * Draws five star polygons side by side and turns a mouse press into a rating while the component
 * is editable and enabled. Presses go through setRating, as calls from outside do, so the rating
 * is always clamped to 0..5 and the component repaints.
 */
package com.solvato.widgets.filearchive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Rating of 0 to 5 stars; while editable and enabled a click on a star sets the rating to it,
 * a click on the only lit star clears it.
 */
public final class StarRating extends JComponent
{
    private static final int STARS = 5;

    private int rating;
    private boolean editable;

    public StarRating(int rating, boolean editable)
    {
        this.rating = rating;
        this.editable = editable;
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (!StarRating.this.editable || !isEnabled())
                    return;
                // Maps x to a star in equal fifths of the width: on a 100-pixel component, x 45
                // gives 45*5/100+1 = 3. The max guards against a zero width, and the min caps a
                // press at the right edge, where the formula would give 6.
                int star = Math.min(STARS, e.getX() * STARS / Math.max(1, getWidth()) + 1);
                // Pressing star 1 while the rating is 1 clears it to 0; any other press sets the
                // rating to the pressed star.
                setRating(star == StarRating.this.rating && star == 1 ? 0 : star);
            }
        });
    }

    public int getRating()
    {
        return rating;
    }

    public void setRating(int rating)
    {
        this.rating = Math.max(0, Math.min(STARS, rating));
        repaint();
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double w = getWidth() / (double) STARS;
        double r = Math.min(w, getHeight()) / 2 - 1;
        for (int s = 0; s < STARS; s++)
        {
            Polygon star = new Polygon();
            for (int i = 0; i < 10; i++)
            {
                // Ten points, 36 degrees apart, alternate between the outer radius r and the inner
                // radius 0.45 r, starting straight up.
                double a = Math.PI * i / 5 - Math.PI / 2, d = i % 2 == 0 ? r : r * 0.45;
                star.addPoint((int) Math.round(w * s + w / 2 + d * Math.cos(a)), (int) Math.round(getHeight() / 2.0 + d * Math.sin(a)));
            }
            g2.setColor(s < rating ? (isEnabled() ? Color.orange : Color.gray) : Color.lightGray);
            g2.fillPolygon(star);
        }
        g2.dispose();
    }
}
