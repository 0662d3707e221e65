package solvato;

/**
 * Action for "X" Player
 */
final class PlayerPlayAction
  extends OverridableAction
{
  /** Main Application Window. */
  private MainWindow mainWindow;
  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  PlayerPlayAction( final MainWindow win )
  {
    super();
    mainWindow = win;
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
    if ( e.getValue() > mainWindow.triggerThreshold ) {
      SoundPlayerPanel sp = mainWindow.getSoundPlayerPanelByPlayerID( i );
      sp.getCueButton().doClick();
    }
  }
  
}
