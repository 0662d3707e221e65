package solvato;

import javax.swing.AbstractAction;

/**
 * Base of the key actions that work on the deck of their {@link PlayerKeyBindings}.
 */
abstract class DeckKeyAction extends AbstractAction
{
    final PlayerKeyBindings bindings;

    DeckKeyAction(PlayerKeyBindings bindings)
    {
        this.bindings = bindings;
    }

    SoundPlayerPanel deck()
    {
        return bindings.getDeck();
    }
}
