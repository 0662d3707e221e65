package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot8OnAction extends SampleSlotAction
{
    SampleSlot8OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 7);
    }
}
