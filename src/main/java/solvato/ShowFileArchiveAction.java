package solvato;

/** Key action of the player key bindings, a ShowViewAction. */
final class ShowFileArchiveAction extends ShowViewAction
{
    ShowFileArchiveAction(PlayerKeyBindings bindings)
    {
        super("filearchive");
    }
}
