package solvato;

/** Key action of the player key bindings, a SampleSlotAction. */
final class SampleSlot7OnAction extends SampleSlotAction
{
    SampleSlot7OnAction(PlayerKeyBindings bindings, int keyEventId, LearnToggleButton[] buttons)
    {
        super(keyEventId, buttons, 6);
    }
}
