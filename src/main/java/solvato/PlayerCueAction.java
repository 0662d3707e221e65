package solvato;

/**
 * Action for "X" Player
 */
final class PlayerCueAction
  extends OverridableAction
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;
  /**
   * Ctor.
   *
   * @param host the controller host
   */
  PlayerCueAction( final MidiControllerHost host )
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
    SoundPlayerPanel sp = host.getSoundPlayerPanelByPlayerID( i );
    sp.getCueButton().doClick();
    // Clearing playHeld lets the next PlayerHoldAction click play again; that action only sets it.
    host.playHeld = false;
  }
  
}
