package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the pitch label opens (or closes) the pitch settings of its deck below it.
 */
final class PitchConfigClickListener extends MouseAdapter
{
    private final PitchConfigLabel label;

    PitchConfigClickListener(PitchConfigLabel label)
    {
        this.label = label;
    }

    public void mouseClicked(MouseEvent e)
    {
        PitchConfigPanel panel = PitchConfigPanel.getInstance(label.owner.getPlayerNumber());
        panel.refreshValues();
        java.awt.Point p = label.getLocationOnScreen();
        p.y += label.getHeight();
        panel.showAt(!panel.isDialogVisible(), p);
    }
}
