package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: switches the pre-listen (monitor) of the deck's mixer channel.
 */
final class MonitorToggleAction extends DeckKeyAction
{
    MonitorToggleAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        bindings.playerSource.getMonitorToggle().doClick();
    }
}
