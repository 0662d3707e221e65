package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSlider;

/**
 * Key action: moves the crossfader fully right (to deck B) or left (to deck A).
 */
class CrossfaderMoveAction extends AbstractAction
{
    private final boolean right;

    CrossfaderMoveAction(boolean right)
    {
        this.right = right;
    }

    public void actionPerformed(ActionEvent e)
    {
        JSlider s = ApplicationContext.getInstance().getMixer().getCrossfader();
        s.setValue(right ? s.getMaximum() : s.getMinimum());
    }
}
