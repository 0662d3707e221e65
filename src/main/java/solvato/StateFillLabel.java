package solvato;

import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A JLabel that is filled with its foreground color
 * when enabled and with its background color when disabled.
 * 
 *
 */

final class StateFillLabel extends JLabel
{
	StateFillLabel(LinkPanel linkPanel)
	{}
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		// Paints a solid block. super.paintComponent is not called, so text and icon are never
		// drawn.
		if (isEnabled())
			g.setColor(getForeground());
		else
			g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
