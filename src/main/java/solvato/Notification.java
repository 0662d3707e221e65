package solvato;

import java.util.EventObject;

/**
 * A notification sent by an EventBroadcaster on behalf of its owner (the source).
 */
final class Notification extends EventObject
{
	Notification(Object owner)
	{
		super(owner);
	}
}
