package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot13OffAction extends SampleSlotAction
{
    SampleSlot13OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 12);
    }
}
