package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action (cue released): a deck playing from the held cue key goes back to the cue point.
 */
final class CueReleasedAction extends DeckKeyAction
{
    CueReleasedAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (deck().isActive())
            deck().getCueButton().doClick();
    }
}
