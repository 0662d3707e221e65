package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot14OffAction extends SampleSlotAction
{
    SampleSlot14OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 13);
    }
}
