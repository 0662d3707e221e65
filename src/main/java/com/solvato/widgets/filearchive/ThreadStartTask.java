package com.solvato.widgets.filearchive;

import javax.swing.SwingUtilities;

/** Reloads the archive table's group, started on its own thread by ThreadStartAction. */
final class ThreadStartTask implements Runnable
{
    private final ThreadStartAction action;

    ThreadStartTask(ThreadStartAction action)
    {
        this.action = action;
    }

    public void run()
    {
        SwingUtilities.invokeLater(() -> action.table.getController().refresh());
    }
}
