package solvato;

/** Key action of the player key bindings, a PitchBendAction. */
final class PitchBendDownPressedAction extends PitchBendAction
{
    PitchBendDownPressedAction(PlayerKeyBindings bindings)
    {
        super(bindings, false, true);
    }
}
