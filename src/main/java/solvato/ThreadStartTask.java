package solvato;

import javax.swing.SwingUtilities;

/**
 * Refreshes the tool bar's selected tool, started on its own thread by ThreadStartListener; the
 * view itself is updated on the event thread.
 */
final class ThreadStartTask implements Runnable
{
    private final ThreadStartListener listener;

    ThreadStartTask(ThreadStartListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        SwingUtilities.invokeLater(() -> listener.owner.switcher.refresh());
    }
}
