package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action to reset the volume of player 2.
 */
final class VolumeResetAction
  implements ActionListener
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;

  /**
   * Ctor.
   *
   * @param host the controller host
   */
  VolumeResetAction( final MidiControllerHost host )
  {
    super();
    this.host = host;
  }

  /**
   * @param e ActionEvent
   */
  public final void actionPerformed( final ActionEvent e )
  {
    SoundPlayerPanel sp = host.getSoundPlayerPanelByPlayerID( 2 );
    // In relative mode the reset adds 100 to the pitch slider's value (getPitchValue), e.g. 20 gives 120.
    // Otherwise the value is 100.
    double resetValue = sp.getPitchValue() + 100;
    if ( ! host.volumeResetRelative ) {
      resetValue = 100;
    }
    sp.getPlayerModel().setVolume( resetValue );
    sp.getPlayerModel().setVolume( resetValue );
  }

}
