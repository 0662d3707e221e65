package solvato;

import java.util.logging.Level;

/**
 * Fade In Task.
 */
final class FadeInTask implements Runnable
{
  private DeckPanel panel;

  /** Default ctor. */
  FadeInTask( DeckPanel p ) {
    panel = p;
  }

  /** Start fading. */
  public final void run() {
    // Set for the whole run so other code can see that a fade is in progress.
    panel.fading = true;
    double targetVolume = panel.playerPanel.getPlayerModel().getVolume();
    int count = 0;
    long startTime = System.currentTimeMillis();
    long fadeInMillis = 2500;
    float pauseMillis = 0;
    long interval;
    float proposedPauseTime = fadeInMillis;
    // The volume steps up by one per pass, starting at 1, for at most 2500 ms.
    long countTime = (long) targetVolume;
    // Start the Player manually
    panel.playerPanel.getPlayButton().doClick();
    while ( ( System.currentTimeMillis() - startTime ) <= fadeInMillis ) {
      count = count + 1;

      pauseMillis = panel.pauseInterval(
                      (float) ( targetVolume - count ) * panel.fadeTime( fadeInMillis ) / countTime );

      panel.playerPanel.getPlayerModel().setVolume( (double) count );
      interval = (long) ( proposedPauseTime - pauseMillis );
      try {
        Thread.sleep( interval );
      } catch ( InterruptedException e1 ) {
        panel.logger.log( Level.WARNING, "", e1 );
      }

      proposedPauseTime = pauseMillis;
    }
    // Ends at the starting volume truncated to an integer, e.g. 80.6 gives 80, however far count
    // got.
    panel.playerPanel.getPlayerModel().setVolume( (double) (int) targetVolume );
    panel.fading = false;
  }
  
}
