package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot11OffAction extends SampleSlotAction
{
    SampleSlot11OffAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 10);
    }
}
