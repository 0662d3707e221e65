package solvato;

/** Key action of the player key bindings, a PitchBendAction. */
final class PitchBendDownReleasedAction extends PitchBendAction
{
    PitchBendDownReleasedAction(PlayerKeyBindings bindings)
    {
        super(bindings, false, false);
    }
}
