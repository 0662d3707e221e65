package solvato;

/**
 * Action for "X" Player
 */
final class PlayerStopAction
  extends OverridableAction
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;
  /**
   * Ctor.
   *
   * @param host the controller host
   */
  PlayerStopAction( final MidiControllerHost host )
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
    // Reloads the current file of the addressed player. The event value is not checked against the
    // trigger threshold.
    SoundPlayerPanel sp = host.getSoundPlayerPanelByPlayerID( i );
    sp.loadCurrentFile();
  }

}
