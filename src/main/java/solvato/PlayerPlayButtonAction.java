package solvato;

/**
 * Clicks the play button of the addressed player.
 */
final class PlayerPlayButtonAction
  extends OverridableAction
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;
  /**
   * Ctor.
   *
   * @param host the controller host
   */
  PlayerPlayButtonAction( final MidiControllerHost host )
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
    // Above the trigger threshold this clicks the play button of the addressed player; values at
    // or below it are ignored.
    if ( e.getValue() > host.triggerThreshold ) {
      PlayButton playButton = host.getSoundPlayerPanelByPlayerID( i ).getPlayButton();
      playButton.doClick();
    }
  }
}
