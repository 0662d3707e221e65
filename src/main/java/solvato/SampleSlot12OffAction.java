package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot12OffAction extends SampleSlotAction
{
    SampleSlot12OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 11);
    }
}
