/*
 * Paints a boxed tooltip label centred over every showing RepeatableControl that has tooltip text,
 * drawn on top of a wrapped panel. paintComponent starts from the panel's direct children.
 * paintTooltips walks nested JPanels recursively and turns each control's location into overlay
 * coordinates before drawing. The colours come from the look-and-feel tooltip settings and the
 * skin border colour, and are read once at construction.
 */
package com.solvato.main.view;

import com.bley.javax.swing.Component_HC;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import solvato.RepeatableControl;

public final class TooltipOverlay extends JComponent
{
	private JPanel panel;

	/**
	 * The color to be used for the tooltip foreground
	 */
	private Color foreground;

	/**
	 * The color to be used for the tooltip background
	 */
	private Color background;

	/**
	 * The color to be used for the tooltip border
	 */
	private Color border;



	public TooltipOverlay( JPanel panel)
	{
		super();
		this.panel = panel;
		this.foreground = (Color) UIManager.get("ToolTip.foreground");
		this.background = (Color) UIManager.get("ToolTip.background");
		this.border = SkinManager.borderColor;
	}

	/**
	 * Recursively paints the tooltip texts of the visible controls
	 * @param comps  The components to search
	 * @param g      The graphics to paint on
	 */
	private void paintTooltips( Component[] comps, Graphics g)
	{
		Component c;
		Graphics2D g2 = ( Graphics2D)g;
		Font currentFont = g.getFont();
		float size = 10;
		// The bold 10pt font stays set on g for the rest of the paint. Recursive calls derive it
		// again from that same font.
		Font small = currentFont.deriveFont( Font.BOLD, size);
		g.setFont( small );
		String text;

		for (int i = 0, len = comps.length; i < len; i ++)
		{
			c = comps[ i ];
			// Nested panels are only searched, so a JPanel never gets a label of its own.
			if ( c instanceof JPanel)
			{
				paintTooltips( (( JPanel) c).getComponents(), g);
			}
			else if ( ( c instanceof RepeatableControl) && c.isShowing())
			{
				if ( ( text = ( ( RepeatableControl) c).getToolTipText()) != null)
				{
					Point p = c.getLocation();
					Point absoluteLocation = new Point( p.x, p.y);
					Container parent = null;
					Component container = c;
					// add the offsets of all enclosing panels
					while ( null != ( parent = container.getParent()))
					{
						// Each JPanel ancestor up to the root adds its x and y; other containers
						// add nothing. For example, a control at (5,5) in a panel at (100,40)
						// inside a panel at (10,10) ends up at (115,55).
						if ( parent instanceof JPanel)
						{
							absoluteLocation.x += parent.getX();
							absoluteLocation.y += parent.getY();
						}
						container = parent;
					}
					Rectangle2D stringBounds = small.getStringBounds( text, g2.getFontRenderContext());
					Point pos = Component_HC.getRelativeCenterPoint( c.getWidth(),
										                          c.getHeight(),
										                          ( int )stringBounds.getWidth(),
										                          ( int )stringBounds.getHeight());
					pos.x = absoluteLocation.x + pos.x;
					pos.y = absoluteLocation.y + pos.y;
					g.setColor( background );
					// The box is two pixels wider and taller than the text bounds and starts one
					// pixel left of and one pixel below the centred point.
					g.fillRect( pos.x - 1,
					            pos.y + 1,
					            ( int )stringBounds.getWidth() + 2,
					            ( int )stringBounds.getHeight() + 2);
					g.setColor( border );
					g.drawRect( pos.x - 1,
					            pos.y + 1,
					            ( int )stringBounds.getWidth() + 2,
					            ( int )stringBounds.getHeight() + 2);
					g.setColor( foreground );
					// drawString puts the baseline at y, so shifting down by the text height draws
					// the glyphs inside the box. The next translate undoes the shift before the
					// next control.
					g.translate( 0, ( int )stringBounds.getHeight());
					g.drawString( text, pos.x, pos.y);
					g.translate( 0, ( int )( - stringBounds.getHeight()));
				}
			}
		}
	}

	@Override
	public final void paintComponent( Graphics g)
	{
		super.paintComponent( g);
		Component[] comps = panel.getComponents();
		paintTooltips( comps, g);
	}

}
