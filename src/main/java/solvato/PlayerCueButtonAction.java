package solvato;

/**
 * Action for "X" Player
 */
final class PlayerCueButtonAction
  extends OverridableAction
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;
  /**
   * Ctor.
   *
   * @param host the controller host
   */
  PlayerCueButtonAction( final MidiControllerHost host )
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
  public final void actionPerformed( PlayerEvent e, int i )
  {
    // Above the trigger threshold this clicks the cue button of the addressed player; lower values
    // are ignored.
    if ( e.getValue() > host.triggerThreshold ) {
      SoundPlayerPanel sp = host.getSoundPlayerPanelByPlayerID( i );
      sp.getCueButton().doClick();
    }
  }
  
}
