package solvato;

/**
 * Opens the selected file archive group, or clicks the open file button of the
 * current player.
 */
final class FileArchiveOpenAction
  extends OverridableAction
{
  /** Main Application Window. */
  private MidiControllerHost mainWindow;
  
  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  FileArchiveOpenAction( final MidiControllerHost win )
  {
    super();
    mainWindow = win;
  }

  /**
   * Invoked when an action occures.
   * @param e PlayerEvent
   * @param i player id
   */
  @Override
  public final void actionPerformed( PlayerEvent e, int i )
  {
    // At or below the threshold nothing happens. Focus mode 1 opens the group; every other mode
    // clicks the open file button.
    if ( e.getValue() > mainWindow.triggerThreshold ) {
      if ( MidiControllerHost.focusMode == 1 ) {
        mainWindow.openSelectedFileArchiveGroup();
      } else{
        mainWindow.getSoundPlayerPanel().getOpenButton().doClick();
      }
    }
  }
  
}
