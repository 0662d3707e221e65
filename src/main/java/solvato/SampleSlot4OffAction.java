package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot4OffAction extends SampleSlotAction
{
    SampleSlot4OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 3);
    }
}
