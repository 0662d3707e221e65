package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action (cue held): a stopped deck plays from the cue point while the key is held.
 */
final class CuePressedAction extends DeckKeyAction
{
    CuePressedAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (!deck().isActive())
            deck().play(true);
    }
}
