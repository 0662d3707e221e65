package solvato;

/** Key action of the player key bindings, a ChannelSwitchAction. */
final class CutoffOnAction extends ChannelSwitchAction
{
    CutoffOnAction(PlayerKeyBindings bindings)
    {
        super(bindings.playerSource.getCutoffToggle(), true);
    }
}
