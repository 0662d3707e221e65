package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot10OffAction extends SampleSlotAction
{
    SampleSlot10OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 9);
    }
}
