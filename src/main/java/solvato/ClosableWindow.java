package solvato;

/**
 * A window that closes itself through close(), from a button (CloseActionListener) or from the
 * window's close box (ClosableWindowCloseAdapter).
 */
public interface ClosableWindow
{
	void close();
}
