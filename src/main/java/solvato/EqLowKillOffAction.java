package solvato;

/** Key action of the player key bindings, a EqKillAction. */
final class EqLowKillOffAction extends EqKillAction
{
    EqLowKillOffAction(PlayerKeyBindings bindings)
    {
        super(bindings, 0, false);
    }
}
