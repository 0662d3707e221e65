package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: starts the next song on the other deck.
 */
final class PlayNextSongAction extends DeckKeyAction
{
    PlayNextSongAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        DeckManager.getInstance().playNext();
    }
}
