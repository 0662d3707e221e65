package solvato;

/** Key action of the player key bindings, a MuteAction. */
final class MuteOffAction extends MuteAction
{
    MuteOffAction(PlayerKeyBindings bindings)
    {
        super(bindings, false);
    }
}
