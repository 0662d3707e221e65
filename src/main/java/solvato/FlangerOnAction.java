package solvato;

/** Key action of the player key bindings, a ChannelSwitchAction. */
final class FlangerOnAction extends ChannelSwitchAction
{
    FlangerOnAction(PlayerKeyBindings bindings)
    {
        super(bindings.playerSource.getFlangerToggle(), true);
    }
}
