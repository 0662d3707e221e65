package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action to reset the pitch or time of player 1.
 */
final class PitchResetAction
  implements ActionListener
{
  /** Main Application Window. */
  private MainWindow mainWindow;

  /**
   * Ctor.
   *
   * @param win Main Application Window.
   */
  PitchResetAction( final MainWindow win )
  {
    super();
    mainWindow = win;
  }

  /**
   * @param e ActionEvent
   */
  public final void actionPerformed( final ActionEvent e )
  {
    // Always addresses player 1, whichever player triggered the action.
    SoundPlayerPanel sp = mainWindow.getSoundPlayerPanelByPlayerID( 1 );
    // The reset value is the pitch slider's value (getPitchValue, in percent) plus 100, the speed
    // the slider sets, e.g. 0 gives 100.
    double resetValue = sp.getPitchValue() + 100;
    System.out.println("resetValue = " + resetValue);

    int pitchMode = mainWindow.pitchMode;
    System.out.println("pitchMode = " + pitchMode);
    System.out.println("isPitchMode1 = " + mainWindow.isPitchMode1);
    // Only window pitch mode 1 with isPitchMode1 false sets the time. Every other combination resets
    // the pitch; both set the speed, as the pitch slider does.
    if ( mainWindow.pitchMode == 1 &&
         ! mainWindow.isPitchMode1 ) {
      System.out.println("reset time to "+resetValue);
      sp.getPlayerModel().setSpeed( resetValue );
    } else {
      System.out.println("reset pitch to "+resetValue);
      sp.getPlayerModel().setSpeed( resetValue );
    }
  }
}
