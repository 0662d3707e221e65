package solvato;

/** Key action of the player key bindings, a TrackStepAction. */
final class TrackBackwardAction extends TrackStepAction
{
    TrackBackwardAction(PlayerKeyBindings bindings)
    {
        super(bindings, false);
    }
}
