package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickRunTaskListener extends MouseAdapter
{
    ClickRunTaskListener(AudioSettingsPanel owner)
    {
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        // Each click starts a new thread, so the task never runs on the event thread.
        Thread t = new Thread(new ClickRunTask(this));
        t.start();
    }
}
