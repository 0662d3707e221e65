package solvato;

/** Key action of the player key bindings, a TrackStepAction. */
final class TrackForwardAction extends TrackStepAction
{
    TrackForwardAction(PlayerKeyBindings bindings)
    {
        super(bindings, true);
    }
}
