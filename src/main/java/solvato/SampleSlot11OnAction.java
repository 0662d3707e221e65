package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot11OnAction extends SampleSlotAction
{
    SampleSlot11OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 10);
    }
}
