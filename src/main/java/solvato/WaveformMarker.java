/*
 * Records a cue marker's slot number and position, plus two hit rectangles that span the slider's
 * height: one 2 px wide and one 6 px wide, centred on the marker's x.
 */
package solvato;

import java.awt.Rectangle;

final class WaveformMarker
{
  public Rectangle narrowBounds;
  public Rectangle wideBounds;
  private int narrowWidth = 2;
  private int wideWidth = 6;
  public long position = 0;
  public int slotNr = -1;

  public WaveformMarker(CuePointSlider slider, int slotNr_, long position_)
  {
    slotNr = slotNr_;
    position = position_;

    // Position 0 leaves both rectangles null, so callers must check them before use.
    if (position == 0)
    {
      narrowBounds = null;
      wideBounds = null;
      return;
    }

    narrowBounds = new Rectangle();
    wideBounds = new Rectangle();

    int width = slider.getWidth();
    int height = slider.getHeight();
    // proc is the position's share of the slider's duration. With width 400 and proc 0.25, narrow
    // x is 100-1=99 and wide x is 100-3=97.
    double proc = (position / slider.duration);

    narrowBounds.x = (int)( (width)*proc)-narrowWidth / 2;
    narrowBounds.y = 0;
    narrowBounds.width = narrowWidth;
    narrowBounds.height = height;

    wideBounds.x = (int)( (width)*proc)-wideWidth / 2;
    wideBounds.y = 0;
    wideBounds.width = wideWidth;
    wideBounds.height = height;
  }

  @Override
  public String toString()
  {
    return "" + position + " - " + narrowBounds + "- " + wideBounds;
  }
}
