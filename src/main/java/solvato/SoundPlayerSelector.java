/*
 * For a player event whose panel index is at or above the host's panelLimit, pulses the select
 * button of the player with the given ID.
 */
package solvato;

final class SoundPlayerSelector extends OverridableAction
{
  private MidiControllerHost soundPlayerHost;

  SoundPlayerSelector(MidiControllerHost soundPlayerHost_)
  {
    soundPlayerHost = soundPlayerHost_;
  }

  @Override
  public void actionPerformed(PlayerEvent pe, int playerID)
  {
    int panel = pe.getPanelIndex();
    if (panel >= soundPlayerHost.panelLimit)
    {
      PlayerSelectButton selectButton = soundPlayerHost.getSoundPlayerPanelByPlayerID(playerID).getSelectButton();
      // Selecting and then deselecting fires both change events and leaves the button unselected.
      selectButton.setSelected(true);
      selectButton.setSelected(false);
    }
  }

}
