package solvato;

/** Key action of the player key bindings, a ShowViewAction. */
final class ShowMasterAction extends ShowViewAction
{
    ShowMasterAction(PlayerKeyBindings bindings)
    {
        super("master");
    }
}
