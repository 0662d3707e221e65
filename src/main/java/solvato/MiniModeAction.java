package solvato;

/** Key action of the player key bindings, a ShowViewAction. */
final class MiniModeAction extends ShowViewAction
{
    MiniModeAction(PlayerKeyBindings bindings)
    {
        super("minimode");
    }
}
