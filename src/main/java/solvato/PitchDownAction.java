package solvato;

/** Key action of the player key bindings, a PitchStepAction. */
final class PitchDownAction extends PitchStepAction
{
    PitchDownAction(PlayerKeyBindings bindings)
    {
        super(bindings, -1);
    }
}
