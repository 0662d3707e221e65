package solvato;

/** Key action of the player key bindings, a EqKillAction. */
final class EqHighKillOnAction extends EqKillAction
{
    EqHighKillOnAction(PlayerKeyBindings bindings)
    {
        super(bindings, 2, true);
    }
}
