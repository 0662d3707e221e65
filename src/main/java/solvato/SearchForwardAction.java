package solvato;

/** Key action of the player key bindings, a SeekAction. */
final class SearchForwardAction extends SeekAction
{
    SearchForwardAction(PlayerKeyBindings bindings)
    {
        super(bindings, 1000L);
    }
}
