package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action to reset the volume of player 2.
 */
final class VolumeResetAction
  implements ActionListener
{
  /** Main Application Window. */
  private MidiControllerHost mainWindow;

  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  VolumeResetAction( final MidiControllerHost win )
  {
    super();
    mainWindow = win;
  }

  /**
   * @param e ActionEvent
   */
  public final void actionPerformed( final ActionEvent e )
  {
    SoundPlayerPanel sp = mainWindow.getSoundPlayerPanelByPlayerID( 2 );
    // In relative mode the reset adds 100 to the current volume value, e.g. 20 gives 120.
    // Otherwise the value is 100.
    double resetValue = sp.getPitchValue() + 100;
    if ( ! mainWindow.volumeResetRelative ) {
      resetValue = 100;
    }
    sp.getPlayerModel().setVolume( resetValue );
    sp.getPlayerModel().setVolume( resetValue );
  }

}
