package solvato;

/**
 * Action for "X" Player
 */
final class PlayerHoldAction
  extends OverridableAction
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;
  /**
   * Ctor.
   *
   * @param host the controller host
   */
  PlayerHoldAction( final MidiControllerHost host )
  {
    super();
    this.host = host;
  }

  /**
   * Invoked when an action occures.
   *
   * @param e the event info.
   * @param i the player id.
   */
  @Override
  public final void actionPerformed( PlayerEvent e, int i ) {
    // playHeld makes repeated hold events click play only once. It stays true until
    // PlayerCueAction clears it.
    if ( ! host.playHeld ) {
      SoundPlayerPanel sp = host.getSoundPlayerPanelByPlayerID( i );
      sp.getPlayButton().doClick();
      host.playHeld = ! host.playHeld;
    }
  }
}
