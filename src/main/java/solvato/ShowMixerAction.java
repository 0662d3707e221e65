package solvato;

/** Key action of the player key bindings, a ShowViewAction. */
final class ShowMixerAction extends ShowViewAction
{
    ShowMixerAction(PlayerKeyBindings bindings)
    {
        super("mixer");
    }
}
