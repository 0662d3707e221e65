package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * RightClickSelectListener listens to mouse events of a {@link SelectableItem}
 * and selects or deselects it when the right mouse button is used.
 *
 */
final class RightClickSelectListener extends MouseAdapter
{
	private SelectableItem item;
	
	RightClickSelectListener(SelectableItem item)
	{
		this.item = item;
	}
	
	/**
	 * A right press selects and a right release deselects, so the item is selected only while the
	 * button is held.
	 */
	@Override
	public final void mousePressed(MouseEvent e) 
	{
		if (SwingUtilities.isRightMouseButton(e))
		{
			item.rightClickSelection = true;
			item.setSelected(true);
		}
	}
	
	@Override
	public final void mouseReleased(MouseEvent e)
	{
		if (SwingUtilities.isLeftMouseButton(e))
		{
			// A left release clears the flag, so later selection changes are not treated as
			// right-click ones.
			item.rightClickSelection = false;
		}
		else if (SwingUtilities.isRightMouseButton(e))
		{
			item.rightClickSelection = true;
			item.setSelected(false);
		}	
	}		

	
}
