package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot6OnAction extends SampleSlotAction
{
    SampleSlot6OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 5);
    }
}
