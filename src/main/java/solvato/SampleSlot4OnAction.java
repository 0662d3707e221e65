package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot4OnAction extends SampleSlotAction
{
    SampleSlot4OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 3);
    }
}
