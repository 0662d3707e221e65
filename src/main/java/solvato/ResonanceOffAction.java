package solvato;

/** Key action of the player key bindings, a ChannelSwitchAction. */
final class ResonanceOffAction extends ChannelSwitchAction
{
    ResonanceOffAction(PlayerKeyBindings bindings)
    {
        super(bindings.playerSource.getResonanceToggle(), false);
    }
}
