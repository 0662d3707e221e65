package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: switches the manual talk-over on or off.
 */
final class TalkOverManualAction extends DeckKeyAction
{
    TalkOverManualAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        ApplicationContext c = ApplicationContext.getInstance();
        c.setTalkOver(!c.isTalkOver());
    }
}
