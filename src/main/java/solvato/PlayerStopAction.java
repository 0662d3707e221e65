package solvato;

/**
 * Action for "X" Player
 */
final class PlayerStopAction
  extends OverridableAction
{
  /** Main Application Window. */
  private MainWindow mainWindow;
  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  PlayerStopAction( final MainWindow win )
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
  public final void actionPerformed( PlayerEvent e, int i ) {
    // Reloads the current file of the addressed player. The event value is not checked against the
    // trigger threshold.
    SoundPlayerPanel sp = mainWindow.getSoundPlayerPanelByPlayerID( i );
    sp.loadCurrentFile();
  }

}
