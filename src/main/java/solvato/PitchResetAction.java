package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action to reset the pitch or time of player 1.
 */
final class PitchResetAction
  implements ActionListener
{
  /** Holds the controller state and reaches the decks. */
  private MidiControllerHost host;

  /**
   * Ctor.
   *
   * @param host the controller host
   */
  PitchResetAction( final MidiControllerHost host )
  {
    super();
    this.host = host;
  }

  /**
   * @param e ActionEvent
   */
  public final void actionPerformed( final ActionEvent e )
  {
    // Always addresses player 1, whichever player triggered the action.
    SoundPlayerPanel sp = host.getSoundPlayerPanelByPlayerID( 1 );
    // The reset value is the pitch slider's value (getPitchValue, in percent) plus 100, the speed
    // the slider sets, e.g. 0 gives 100.
    double resetValue = sp.getPitchValue() + 100;
    System.out.println("resetValue = " + resetValue);

    int pitchMode = host.pitchMode;
    System.out.println("pitchMode = " + pitchMode);
    System.out.println("isPitchMode1 = " + host.isPitchMode1);
    // Only the host's pitch mode 1 with isPitchMode1 false sets the time. Every other combination resets
    // the pitch; both set the speed, as the pitch slider does.
    if ( host.pitchMode == 1 &&
         ! host.isPitchMode1 ) {
      System.out.println("reset time to "+resetValue);
      sp.getPlayerModel().setSpeed( resetValue );
    } else {
      System.out.println("reset pitch to "+resetValue);
      sp.getPlayerModel().setSpeed( resetValue );
    }
  }
}
