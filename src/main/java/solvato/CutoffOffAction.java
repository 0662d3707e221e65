package solvato;

/** Key action of the player key bindings, a ChannelSwitchAction. */
final class CutoffOffAction extends ChannelSwitchAction
{
    CutoffOffAction(PlayerKeyBindings bindings)
    {
        super(bindings.playerSource.getCutoffToggle(), false);
    }
}
