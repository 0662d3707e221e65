package solvato;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Modal window that shows a message and the progress of a background task while it runs, and
 * closes when the task is done; a failed task is reported in an error dialog.
 */
public final class TaskDialog extends JDialog
{
    private final SwingWorker<?, ?> task;
    private final JProgressBar bar = new JProgressBar(0, 100);

    public TaskDialog(SwingWorker<?, ?> task, Frame owner, String title, String message)
    {
        super(owner, title, true);
        this.task = task;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        bar.setStringPainted(true);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        setContentPane(panel);
        setSize(400, 100);
        setLocationRelativeTo(owner);
    }

    /** Runs the task and shows the window until the task is done. */
    public void startTask()
    {
        task.addPropertyChangeListener(e -> {
            if ("progress".equals(e.getPropertyName()))
                bar.setValue(((Integer) e.getNewValue()).intValue());
            else if ("state".equals(e.getPropertyName()) && e.getNewValue() == SwingWorker.StateValue.DONE)
            {
                dispose();
                try
                {
                    task.get();
                }
                catch (InterruptedException | ExecutionException ex)
                {
                    Logger.getLogger(TaskDialog.class.getName()).log(Level.WARNING, getTitle(), ex);
                    DialogUtils.showErrorDialog(getOwner(), String.valueOf(ex.getCause()), getTitle());
                }
            }
        });
        task.execute();
        setVisible(true);
    }
}
