package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot5OffAction extends SampleSlotAction
{
    SampleSlot5OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 4);
    }
}
