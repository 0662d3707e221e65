package solvato;

/** Key action of the player key bindings, a SeekAction. */
final class SearchBackwardAction extends SeekAction
{
    SearchBackwardAction(PlayerKeyBindings bindings)
    {
        super(bindings, -1000L);
    }
}
