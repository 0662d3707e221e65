/*
 * Runs the same stepped fade as the left channel, but on the right slider of a VolumeFader, with
 * steps of at most 1000 every 30 ms. When it stops, it signals completion through a "done"
 * property change.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

final class ChannelBFadeWorker extends SwingWorker
{
  private VolumeFader owner = null;
  private boolean fadeIn = false;

  ChannelBFadeWorker(VolumeFader owner_, boolean fadeIn_)
  {
    owner = owner_;
    fadeIn = fadeIn_;
  }

  protected Object doInBackground() throws Exception
  {
    if (fadeIn)
    {
      // With fadeIn set, the target is targetLevel*100 and the slider only moves down. For
      // example, from 2400 with target 5 (end 500), the values are 1400, then 500.
      double end = owner.targetLevel*100d;
      while ( (owner.rightSlider.getValueDouble() > end) && (! isCancelled()))
      {
        if (owner.rightSlider.getValueDouble()-end > 1000d)
        {
          owner.rightSlider.setValue(owner.rightSlider.getValueDouble()-1000d);
        }
        else
        {
          owner.rightSlider.setValue(end);
        }
        Thread.sleep(30);
      }
    }
    else
    {
      // Otherwise the slider rises to owner.rightValue. When the gap is 1000 or less, the value is
      // set to rightValue directly, which ends the loop.
      while ( (owner.rightSlider.getValueDouble() < owner.rightValue) && (! isCancelled()))
      {
        if (owner.rightValue - owner.rightSlider.getValueDouble() > 1000d)
        {
          owner.rightSlider.setValue(owner.rightSlider.getValueDouble()+1000d);
        }
        else
        {
          owner.rightSlider.setValue(owner.rightValue);
        }
        Thread.sleep(30);
      }
    }

    return "Fading done";
  }

  protected void done()
  {
    // This fires once the background loop has ended, whether it finished or was cancelled.
    firePropertyChange("done", false, true);
  }

}
