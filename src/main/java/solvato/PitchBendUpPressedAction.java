package solvato;

/** Key action of the player key bindings, a PitchBendAction. */
final class PitchBendUpPressedAction extends PitchBendAction
{
    PitchBendUpPressedAction(PlayerKeyBindings bindings)
    {
        super(bindings, true, true);
    }
}
