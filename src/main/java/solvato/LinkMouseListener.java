package solvato;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the hand cursor while the mouse is over an UnderlinedLinkLabel. The click itself is
 * handled by the listener the label's owner adds.
 */
final class LinkMouseListener extends MouseAdapter
{
	private UnderlinedLinkLabel label;

	LinkMouseListener(UnderlinedLinkLabel label)
	{
		this.label = label;
	}

	@Override
	public final void mouseEntered(MouseEvent e)
	{
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public final void mouseExited(MouseEvent e)
	{
		label.setCursor(Cursor.getDefaultCursor());
	}
}
