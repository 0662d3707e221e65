package solvato;

/**
 * Opens the selected file archive group, or clicks the open file button of the
 * current player.
 */
final class FileArchiveOpenAction
  extends OverridableAction
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;
  
  /**
   * Ctor.
   *
   * @param host the controller host
   */
  FileArchiveOpenAction( final MidiControllerHost host )
  {
    super();
    this.host = host;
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
    if ( e.getValue() > host.triggerThreshold ) {
      if ( MidiControllerHost.focusMode == 1 ) {
        host.openSelectedFileArchiveGroup();
      } else{
        host.getSoundPlayerPanel().getOpenButton().doClick();
      }
    }
  }
  
}
