package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: clicks the deck's cue button (pause, back to the cue point).
 */
final class CueAction extends DeckKeyAction
{
    CueAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        deck().getCueButton().doClick();
    }
}
