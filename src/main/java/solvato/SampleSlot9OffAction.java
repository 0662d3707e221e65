package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot9OffAction extends SampleSlotAction
{
    SampleSlot9OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 8);
    }
}
