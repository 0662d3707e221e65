package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Key action: switches a toggle of the deck's mixer channel (effect, pre-listen) on or off.
 */
class ChannelSwitchAction extends AbstractAction
{
    private final AbstractButton toggle;
    private final boolean on;

    ChannelSwitchAction(AbstractButton toggle, boolean on)
    {
        this.toggle = toggle;
        this.on = on;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (toggle.isSelected() != on)
            toggle.doClick();
    }
}
