package solvato;

/** Key action of the player key bindings, a SeekAction. */
final class FrameSearchForwardAction extends SeekAction
{
    FrameSearchForwardAction(PlayerKeyBindings bindings)
    {
        super(bindings, 1000L / 75);
    }
}
