package solvato;

import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A JLabel that is filled with its foreground color
 * when enabled and with its background color when disabled.
 * Duplicate of StateFillLabel.
 * 
 *
 */

final class StateFillLabel2 extends JLabel
{
	StateFillLabel2(LinkPanel linkPanel)
	{}
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		// Solid block only. Text and icon are never drawn because super.paintComponent is skipped.
		if (isEnabled())
			g.setColor(getForeground());
		else
			g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
