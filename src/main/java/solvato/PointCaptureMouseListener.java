package solvato;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * PointCaptureMouseListener listens to mouse clicked events of the 
 * PointCaptureArea panel. On a right click with shift held down, the click
 * point is stored and a popup is shown.
 * 
 * @extends MouseAdapter
 *
 */
final class PointCaptureMouseListener extends MouseAdapter
{
	// Member
	private PointCaptureArea owner;
	
	/**
	 * Constructor of PointCaptureMouseListener
	 * 
	 * @param panel A PointCaptureArea
	 */
	PointCaptureMouseListener(PointCaptureArea panel)
	{
		owner = panel;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		// The modifiers must equal right button plus Shift exactly. Adding Ctrl or Alt changes the
		// sum, and the click is ignored.
		if (SwingUtilities.isRightMouseButton(e) && e.getModifiers() == InputEvent.BUTTON3_MASK+InputEvent.SHIFT_MASK)
		{			
			// Stored before the popup is queued, so the popup task sees this click's position.
			owner.clickPoint = e.getPoint();
                        
                        // Show the popup later on the event dispatch thread
                        ShowPopupTask showPopupTask = new ShowPopupTask(owner); 
                        SwingUtilities.invokeLater(showPopupTask);
			
		}
			
	}
	
}
