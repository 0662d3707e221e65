package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot12OnAction extends SampleSlotAction
{
    SampleSlot12OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 11);
    }
}
