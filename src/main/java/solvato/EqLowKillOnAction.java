package solvato;

/** Key action of the player key bindings, a EqKillAction. */
final class EqLowKillOnAction extends EqKillAction
{
    EqLowKillOnAction(PlayerKeyBindings bindings)
    {
        super(bindings, 0, true);
    }
}
