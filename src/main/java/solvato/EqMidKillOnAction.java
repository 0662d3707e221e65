package solvato;

/** Key action of the player key bindings, a EqKillAction. */
final class EqMidKillOnAction extends EqKillAction
{
    EqMidKillOnAction(PlayerKeyBindings bindings)
    {
        super(bindings, 1, true);
    }
}
