package solvato;

import java.util.Vector;

/**
 * The EventBroadcaster notifies all attached listeners.
 *
 */
final class EventBroadcaster
{

	private Vector listeners;
	private Object owner;

	/**
	 * Creates a EventBroadcaster.
	 *
	 * @param owner the owner who wants to send events.
	 */
	public EventBroadcaster(Object owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * Adds a BroadcastListener to the broadcaster list.
	 *
	 * @param listener the listener to add.
	 */
	public final synchronized void addListener(BroadcastListener listener)
	{
		// The list is created on the first add; a listener already present is not added twice.
		if (listeners == null)
			listeners = new Vector();
		else
		if (listeners.contains(listener))
			return;
		listeners.addElement(listener);
	}

	/**
	 * Notifies all attached listeners.
	 */
	public final void notifyListeners()
	{
		new Notification(owner);
		// Listeners are called in the order they were added.
		for (int i = 0; listeners != null && i < listeners.size(); i++)
		{
			BroadcastListener l = (BroadcastListener) listeners.elementAt(i);
			l.onEvent();
		}
	}

}
