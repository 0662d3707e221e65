package solvato;

/** Key action of the player key bindings, a EqKillAction. */
final class EqMidKillOffAction extends EqKillAction
{
    EqMidKillOffAction(PlayerKeyBindings bindings)
    {
        super(bindings, 1, false);
    }
}
