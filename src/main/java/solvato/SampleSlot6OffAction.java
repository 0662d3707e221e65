package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot6OffAction extends SampleSlotAction
{
    SampleSlot6OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 5);
    }
}
