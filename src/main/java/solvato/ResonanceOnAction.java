package solvato;

/** Key action of the player key bindings, a ChannelSwitchAction. */
final class ResonanceOnAction extends ChannelSwitchAction
{
    ResonanceOnAction(PlayerKeyBindings bindings)
    {
        super(bindings.playerSource.getResonanceToggle(), true);
    }
}
