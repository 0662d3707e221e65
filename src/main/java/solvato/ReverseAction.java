package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: rewinds the deck to the start of the track.
 */
final class ReverseAction extends DeckKeyAction
{
    ReverseAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        deck().loadCuePoint(0L);
    }
}
