package solvato;

/** Key action of the player key bindings, a SeekAction. */
final class FrameSearchBackwardAction extends SeekAction
{
    FrameSearchBackwardAction(PlayerKeyBindings bindings)
    {
        super(bindings, -1000L / 75);
    }
}
