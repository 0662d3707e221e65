package solvato;

/** Key action of the player key bindings, a MuteAction. */
final class MuteOnAction extends MuteAction
{
    MuteOnAction(PlayerKeyBindings bindings)
    {
        super(bindings, true);
    }
}
