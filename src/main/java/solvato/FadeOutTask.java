package solvato;

import java.util.logging.Level;

/**
 * Fade Out Task.
 */
final class FadeOutTask implements Runnable
{
  private DeckPanel panel;

  /** Default ctor. */
  FadeOutTask( DeckPanel p ) {
    panel = p;
  }

  /** Start fading out. */
  public final void run() {
    panel.fading = true;
    double targetVolume = panel.playerPanel.getPlayerModel().getVolume();
    int count = 0;
    long startTime = System.currentTimeMillis();
    long fadeOutMillis = 2000;
    float pauseMillis = 0;
    long interval;
    float proposedPauseTime = fadeOutMillis;
    long countTime = (long) targetVolume;
    // Stops early if fading is cleared elsewhere. Otherwise the volume steps down by one from the
    // start volume for at most 2000 ms.
    while ( panel.fading
            && ( System.currentTimeMillis() - startTime ) <= fadeOutMillis ) {
      count = count + 1;

      pauseMillis = panel.pauseInterval(
                      (float) ( targetVolume - count ) * panel.fadeTime( fadeOutMillis ) / countTime );

      panel.playerPanel.getPlayerModel().setVolume( (double) ((int) targetVolume - count) );
      interval = (long) ( proposedPauseTime - pauseMillis );
      try {
        Thread.sleep( interval );
      } catch ( InterruptedException e1 ) {
        panel.logger.log( Level.WARNING, "", e1 );
      }
      proposedPauseTime = pauseMillis;

    }

    // Play is clicked after the ramp ends, and only then is the fader set back to the start
    // volume.
    panel.playerPanel.getPlayButton().doClick();
    // restore the volume from before fading
    panel.playerPanel.getPlayerModel().setVolume( targetVolume );

    panel.fading = false;
  }
}
