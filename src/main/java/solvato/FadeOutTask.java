/*
 * Fades a deck out over about 2 seconds by lowering the model's volume by one per pass from the
 * volume read at the start. It then clicks the play button and restores that start volume. The
 * shared fading flag marks the fade, and clearing it ends the loop early.
 */
package solvato;

import java.util.logging.Level;

/**
 * Fade Out Task.
 */
final class FadeOutTask implements Runnable
{
  private PlayButton button;

  /** Default ctor. */
  FadeOutTask( PlayButton p ) {
    button = p;
  }

  /** Start fading out. */
  public final void run() {
    button.fading = true;
    double targetVolume = button.playerPanel.getPlayerModel().getVolume();
    int count = 0;
    long startTime = System.currentTimeMillis();
    long fadeOutMillis = 2000;
    float pauseMillis = 0;
    long interval;
    float proposedPauseTime = fadeOutMillis;
    long countTime = (long) targetVolume;
    while ( button.fading
            && ( System.currentTimeMillis() - startTime ) <= fadeOutMillis ) {
      count = count + 1;

      pauseMillis = button.pauseInterval(
                      (float) ( targetVolume - count ) * button.fadeTime( fadeOutMillis ) / countTime );

      // Pass n sets the start volume minus n, e.g. 50 gives 49, then 48; the int cast truncates
      // the start volume first.
      button.playerPanel.getPlayerModel().setVolume( (int) targetVolume - count );
      interval = (long) ( proposedPauseTime - pauseMillis );
      try {
        Thread.sleep( interval );
      } catch ( InterruptedException e1 ) {
        button.logger.log( Level.WARNING, "", e1 );
      }
      proposedPauseTime = pauseMillis;

    }

    // This click runs even when a cleared flag cut the fade short, and the volume is restored only
    // after it.
    button.playerPanel.getPlayButton().doClick();
    // restore the volume from before fading
    button.playerPanel.getPlayerModel().setVolume( targetVolume );

    button.fading = false;
  }
}
