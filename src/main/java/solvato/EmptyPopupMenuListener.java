package solvato;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A popup menu listener that ignores all events.
 * 
 */
final class EmptyPopupMenuListener implements PopupMenuListener
{

	/**
	 * The popupOwner argument is ignored. All three callbacks do nothing, so registering this
	 * listener leaves popup behaviour unchanged.
	 */
	EmptyPopupMenuListener(java.awt.Component popupOwner)
	{
		super();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
	 */
	public final void popupMenuCanceled(PopupMenuEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
	 */
	public final void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
	 */
	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
	}

}
