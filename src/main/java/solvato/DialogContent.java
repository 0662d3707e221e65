package solvato;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The content of a setup card: its CollapsibleTaskPanes one below the other.
 */
public class DialogContent extends JPanel
{
    public DialogContent()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }

    public void addTaskPane(CollapsibleTaskPane pane)
    {
        add(pane);
    }
}
