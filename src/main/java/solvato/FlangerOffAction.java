package solvato;

/** Key action of the player key bindings, a ChannelSwitchAction. */
final class FlangerOffAction extends ChannelSwitchAction
{
    FlangerOffAction(PlayerKeyBindings bindings)
    {
        super(bindings.playerSource.getFlangerToggle(), false);
    }
}
