package solvato;

/**
 * Closes the selected file archive group, or clicks the loop button of the
 * current player.
 */
final class FileArchiveCloseAction
  extends OverridableAction
{
  /** Main Application Window. */
  private MidiControllerHost mainWindow;
  
  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  FileArchiveCloseAction( final MidiControllerHost win )
  {
    super();
    mainWindow = win;
  }

  /**
   * @param e PlayerEvent
   * @param i player id
   */
  @Override
  public final void actionPerformed( PlayerEvent e, int i ) {
    // Acts only when the event value exceeds the trigger threshold. Focus mode 1 closes the group,
    // mode 0 clicks loop, and other modes do nothing.
    if ( e.getValue() > mainWindow.triggerThreshold ) {
      if ( MidiControllerHost.focusMode == 1 ) {
        mainWindow.closeSelectedFileArchiveGroup();
      } else if ( MidiControllerHost.focusMode == 0 ) {
        mainWindow.getSoundPlayerPanel().getTrackBackwardButton().doClick();
      }
    }
  }

}
