package solvato;

/**
 * Listener called by an EventBroadcaster when its owner notifies.
 */
interface BroadcastListener
{
	void onEvent();
}
