package solvato;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Modal window with a progress bar (0 to 100) and a cancel button for a library scan; the scan's
 * listener feeds the progress, reads isCancelled() and closes the window at the end.
 */
public final class ProgressDialog extends JDialog implements Dismissable
{
    private final JProgressBar bar = new JProgressBar(0, 100);
    private boolean cancelled;

    public ProgressDialog(Frame owner)
    {
        super(owner, MenuManager.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='sync_group']/title"), true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        bar.setStringPainted(true);
        MultifireButton cancel = MenuManager.getInstance().createButton("general/jbutton[@id='cancel']");
        cancel.addActionListener(new ActionDelegate(this));
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(bar, BorderLayout.CENTER);
        panel.add(cancel, BorderLayout.EAST);
        setContentPane(panel);
        setSize(400, 90);
        setLocationRelativeTo(owner);
    }

    public void setProgress(int percent)
    {
        bar.setValue(percent);
    }

    /** Cancel: the scan stops and the window closes. */
    public void dismiss()
    {
        cancelled = true;
        dispose();
    }

    /** @return whether the user pressed cancel */
    public boolean isCancelled()
    {
        return cancelled;
    }
}
