package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot10OnAction extends SampleSlotAction
{
    SampleSlot10OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 9);
    }
}
