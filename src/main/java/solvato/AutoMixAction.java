package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: switches the auto-mixer on or off.
 */
final class AutoMixAction extends DeckKeyAction
{
    AutoMixAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        ApplicationContext c = ApplicationContext.getInstance();
        c.setAutoMix(!c.isAutoMix());
    }
}
