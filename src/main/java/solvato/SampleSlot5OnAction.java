package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot5OnAction extends SampleSlotAction
{
    SampleSlot5OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 4);
    }
}
