package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot1OffAction extends SampleSlotAction
{
    SampleSlot1OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 0);
    }
}
