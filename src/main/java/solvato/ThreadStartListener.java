/*
 * Starts a ThreadStartTask on a new thread each time an item becomes selected; the task gets this
 * listener, whose final owner field is package-visible.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ThreadStartListener implements ItemListener
{
    final ToolSwitchBar owner;

    ThreadStartListener(ToolSwitchBar owner)
    {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e)
    {
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
            Thread t = new Thread(new ThreadStartTask(this));
            t.start();
        }
    }
}
