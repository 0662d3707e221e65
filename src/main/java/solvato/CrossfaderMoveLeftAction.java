package solvato;

/** Key action of the player key bindings, a CrossfaderMoveAction. */
final class CrossfaderMoveLeftAction extends CrossfaderMoveAction
{
    CrossfaderMoveLeftAction(PlayerKeyBindings bindings)
    {
        super(false);
    }
}
