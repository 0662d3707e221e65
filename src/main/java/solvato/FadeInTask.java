/*
 * Fades a deck in over about 2.5 seconds. It marks the shared PlayButton as fading, starts
 * playback through the play button, raises the model's volume by one per pass starting at 1, and
 * finally sets the volume read at the start.
 */
package solvato;

import java.util.logging.Level;

/**
 * Fade In Task.
 */
final class FadeInTask implements Runnable
{
  private PlayButton button;

  /** Default ctor. */
  FadeInTask( PlayButton p ) {
    button = p;
  }

  /** Start fading. */
  public final void run() {
    button.fading = true;
    double targetVolume = button.playerPanel.getPlayerModel().getVolume();
    int count = 0;
    long startTime = System.currentTimeMillis();
    long fadeInMillis = 2500;
    float pauseMillis = 0;
    long interval;
    float proposedPauseTime = fadeInMillis;
    long countTime = (long) targetVolume;
    // Start the Player manually
    button.playerPanel.getPlayButton().doClick();
    while ( ( System.currentTimeMillis() - startTime ) <= fadeInMillis ) {
      count = count + 1;

      pauseMillis = button.pauseInterval(
                      (float) ( targetVolume - count ) * button.fadeTime( fadeInMillis ) / countTime );

      button.playerPanel.getPlayerModel().setVolume( count );
      // The sleep is the previous proposal minus the new pause; on the first pass the proposal is
      // the full 2500 ms.
      interval = (long) ( proposedPauseTime - pauseMillis );
      try {
        Thread.sleep( interval );
      } catch ( InterruptedException e1 ) {
        button.logger.log( Level.WARNING, "", e1 );
      }

      proposedPauseTime = pauseMillis;
    }
    // The loop ends on elapsed time, not on count, so this sets the start volume whatever step was
    // reached.
    button.playerPanel.getPlayerModel().setVolume( (int) targetVolume );
    button.fading = false;
  }
  
}
