package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: loads the track selected in the deck's playlist.
 */
final class LoadSelectedFileAction extends DeckKeyAction
{
    LoadSelectedFileAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        deck().loadCurrentFile();
    }
}
