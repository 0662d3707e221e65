package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot8OffAction extends SampleSlotAction
{
    SampleSlot8OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 7);
    }
}
