package solvato;

/** Key action of the player key bindings, a CrossfaderMoveAction. */
final class CrossfaderMoveRightAction extends CrossfaderMoveAction
{
    CrossfaderMoveRightAction(PlayerKeyBindings bindings)
    {
        super(true);
    }
}
