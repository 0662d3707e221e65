package solvato;

/**
 * Action for "X" Player
 */
final class PlayerCueAction
  extends OverridableAction
{
  /** Main Application Window. */
  private MainWindow mainWindow;
  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  PlayerCueAction( final MainWindow win )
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
    SoundPlayerPanel sp = mainWindow.getSoundPlayerPanelByPlayerID( i );
    sp.getCueButton().doClick();
    // Clearing playHeld lets the next PlayerHoldAction click play again; that action only sets it.
    mainWindow.playHeld = false;
  }
  
}
