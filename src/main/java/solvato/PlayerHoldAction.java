package solvato;

/**
 * Action for "X" Player
 */
final class PlayerHoldAction
  extends OverridableAction
{
  /** Main Application Window. */
  private MainWindow mainWindow;
  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  PlayerHoldAction( final MainWindow win )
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
    // playHeld makes repeated hold events click play only once. It stays true until
    // PlayerCueAction clears it.
    if ( ! mainWindow.playHeld ) {
      SoundPlayerPanel sp = mainWindow.getSoundPlayerPanelByPlayerID( i );
      sp.getPlayButton().doClick();
      mainWindow.playHeld = ! mainWindow.playHeld;
    }
  }
}
