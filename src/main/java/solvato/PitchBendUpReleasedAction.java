package solvato;

/** Key action of the player key bindings, a PitchBendAction. */
final class PitchBendUpReleasedAction extends PitchBendAction
{
    PitchBendUpReleasedAction(PlayerKeyBindings bindings)
    {
        super(bindings, true, false);
    }
}
