package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot9OnAction extends SampleSlotAction
{
    SampleSlot9OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 8);
    }
}
