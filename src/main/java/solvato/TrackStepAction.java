package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: loads the next (forward) or previous track of the deck's playlist.
 */
class TrackStepAction extends DeckKeyAction
{
    private final boolean forward;

    TrackStepAction(PlayerKeyBindings bindings, boolean forward)
    {
        super(bindings);
        this.forward = forward;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (forward)
            deck().loadNextFile();
        else
            deck().loadPreviousFile();
    }
}
