package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot7OffAction extends SampleSlotAction
{
    SampleSlot7OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 6);
    }
}
