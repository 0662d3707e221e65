package solvato;

/** Key action of the player key bindings, a EqKillAction. */
final class EqHighKillOffAction extends EqKillAction
{
    EqHighKillOffAction(PlayerKeyBindings bindings)
    {
        super(bindings, 2, false);
    }
}
