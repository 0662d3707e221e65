package solvato;

/**
 * Closes the selected file archive group, or clicks the track-backward button of the
 * current player.
 */
final class FileArchiveCloseAction
  extends OverridableAction
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;
  
  /**
   * Ctor.
   *
   * @param host the controller host
   */
  FileArchiveCloseAction( final MidiControllerHost host )
  {
    super();
    this.host = host;
  }

  /**
   * @param e PlayerEvent
   * @param i player id
   */
  @Override
  public final void actionPerformed( PlayerEvent e, int i ) {
    // Acts only when the event value exceeds the trigger threshold. Focus mode 1 closes the group,
    // mode 0 clicks the track-backward button, and other modes do nothing.
    if ( e.getValue() > host.triggerThreshold ) {
      if ( MidiControllerHost.focusMode == 1 ) {
        host.closeSelectedFileArchiveGroup();
      } else if ( MidiControllerHost.focusMode == 0 ) {
        host.getSoundPlayerPanel().getTrackBackwardButton().doClick();
      }
    }
  }

}
