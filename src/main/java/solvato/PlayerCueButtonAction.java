package solvato;

/**
 * Clicks the play button of the addressed player.
 */
final class PlayerCueButtonAction
  extends OverridableAction
{
  /** Main Application Window. */
  private MainWindow mainWindow;
  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  PlayerCueButtonAction( final MainWindow win )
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
    // Above the trigger threshold this clicks the play button of the addressed player; values at
    // or below it are ignored.
    if ( e.getValue() > mainWindow.triggerThreshold ) {
      PlayButton playB = mainWindow.getSoundPlayerPanelByPlayerID( i ).getPlayButton();
      playB.doClick();
    }
  }
}
