/*
 * Runs a background fade on the left slider of a VolumeFader, moving it at most 1000 units every
 * 30 ms until it reaches its goal or the worker is cancelled. When the loop ends, done() fires a
 * "done" property change to the worker's listeners.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

final class ChannelAFadeWorker extends SwingWorker
{
  private VolumeFader owner = null;
  private boolean fadeIn = false;

  ChannelAFadeWorker(VolumeFader owner_, boolean fadeIn_)
  {
    owner = owner_;
    fadeIn = fadeIn_;
  }

  protected Object doInBackground() throws Exception
  {
    if (fadeIn)
    {
      // With fadeIn set, the slider goes down to targetLevel*100. For example, from 3500 with
      // target 10 (end 1000), the values are 2500, then 1500, then exactly 1000.
      double end = owner.targetLevel*100d;
      while ( (owner.leftSlider.getValueDouble() > end) && (! isCancelled()))
      {
        if (owner.leftSlider.getValueDouble()-end > 1000f)
        {
          owner.leftSlider.setValue(owner.leftSlider.getValueDouble()-1000d);
        }
        else
        {
          owner.leftSlider.setValue(end);
        }
        Thread.sleep(30);
      }
    }
    else
    {
      // Otherwise the slider goes back up to owner.leftValue. The last step sets the value
      // exactly, so the loop condition turns false.
      while ( (owner.leftSlider.getValueDouble() < owner.leftValue) && (! isCancelled()))
      {
        if (owner.leftValue - owner.leftSlider.getValueDouble() > 1000d)
        {
          owner.leftSlider.setValue(owner.leftSlider.getValueDouble()+1000d);
        }
        else
        {
          owner.leftSlider.setValue(owner.leftValue);
        }
        Thread.sleep(30);
      }
    }

    return "Fading done";
  }

  protected void done()
  {
    // SwingWorker calls done() after doInBackground finishes, including after a cancel. Listeners
    // see "done" change from false to true.
    firePropertyChange("done", false, true);
  }

}
