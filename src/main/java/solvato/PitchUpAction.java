package solvato;

/** Key action of the player key bindings, a PitchStepAction. */
final class PitchUpAction extends PitchStepAction
{
    PitchUpAction(PlayerKeyBindings bindings)
    {
        super(bindings, 1);
    }
}
