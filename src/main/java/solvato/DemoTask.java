package solvato;

import javax.swing.JPanel;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A panel that builds itself with a worker: performTask runs in the background, buildContent on
 * the event thread afterwards, then the worker fires "task_done" to its listeners.
 */
public abstract class DemoTask extends JPanel
{
    /**
     * Starts building. Listeners added to the returned worker on the event thread right after this
     * call still receive "task_done", because it is fired from a later event.
     */
    public final SwingWorker startBuilding()
    {
        SwingWorker worker = new BuildWorker(this);
        worker.execute();
        return worker;
    }

    /** Work done off the event thread, before buildContent. */
    protected void performTask()
    {
    }

    /** Fills the panel; runs on the event thread. */
    protected void buildContent()
    {
    }

    private static final class BuildWorker extends SwingWorker<Object, Object>
    {
        private final DemoTask task;

        BuildWorker(DemoTask task)
        {
            this.task = task;
        }

        @Override
        protected Object doInBackground()
        {
            task.performTask();
            return null;
        }

        @Override
        protected void done()
        {
            task.buildContent();
            firePropertyChange("task_done", Boolean.FALSE, Boolean.TRUE);
        }
    }
}
