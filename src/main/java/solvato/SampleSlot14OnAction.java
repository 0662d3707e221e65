package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot14OnAction extends SampleSlotAction
{
    SampleSlot14OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 13);
    }
}
