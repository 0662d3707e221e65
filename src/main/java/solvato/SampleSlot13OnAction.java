package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot13OnAction extends SampleSlotAction
{
    SampleSlot13OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 12);
    }
}
