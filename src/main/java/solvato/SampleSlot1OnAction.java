package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot1OnAction extends SampleSlotAction
{
    SampleSlot1OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 0);
    }
}
