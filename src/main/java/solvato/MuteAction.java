package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: mutes the deck (on) or unmutes it (off).
 */
class MuteAction extends DeckKeyAction
{
    private final boolean on;

    MuteAction(PlayerKeyBindings bindings, boolean on)
    {
        super(bindings);
        this.on = on;
    }

    public void actionPerformed(ActionEvent e)
    {
        deck().getPlayerModel().setMuted(on);
        bindings.mutedByKey = on;
    }
}
