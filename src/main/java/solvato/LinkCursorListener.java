/*
 * On every mouse move, shows a hand cursor while the pointer is inside the link panel's linkBounds
 * and the default cursor elsewhere.
 */
package solvato;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Changes cursor while hovering over a web link
 * 
 *
 */

final class LinkCursorListener extends MouseMotionAdapter 
{
	private LinkPanel panel;
	
	LinkCursorListener(LinkPanel panel) 
	{
		this.panel = panel;
	}

	@Override
	public final void mouseMoved(MouseEvent e) 
	{
		if (panel.linkBounds.contains(e.getPoint()))
			panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		else
			panel.setCursor(Cursor.getDefaultCursor());
	}

}
