package solvato;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Base of the setup dialog cards. A subclass builds its controls in buildLayout(), either at once
 * through initialize() or, when it must first set its own fields, through createWorker(): the
 * worker is started after the constructor has returned, builds the card and then reports
 * "task_done" to its listeners.
 */
public abstract class AbstractSetupPanel extends JPanel
{
    protected AbstractSetupPanel()
    {
        setOpaque(false);
    }

    /** Builds the controls of the card. */
    protected abstract void buildLayout();

    protected final void initialize()
    {
        buildLayout();
    }

    /**
     * @return a worker, started on the event thread once the caller has returned, that builds the
     *         card and then fires the property "task_done"
     */
    protected final SwingWorker createWorker()
    {
        final SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>()
        {
            @Override
            protected Object doInBackground()
            {
                return null;
            }

            @Override
            protected void done()
            {
                buildLayout();
                revalidate();
                firePropertyChange("task_done", Boolean.FALSE, Boolean.TRUE);
            }
        };
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                worker.execute();
            }
        });
        return worker;
    }
}
