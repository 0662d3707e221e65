package solvato;

import com.solvato.main.view.SkinManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Editor of the right deck's crossfade line (the left deck's is the CurveEditor's curve).
 * The line's points, stroke and color are static, so both instances share and draw the same line.
 */
public final class CrossfadeLine extends AbstractCurveView {
  public static int 		  lineX1;
  public static int 		  lineY1;
  public static int 		  lineX2;
  public static int 		  lineY2;
  protected static boolean snapToLimit;
  protected static boolean constrained;
  protected MixerChannel 	  mixerChannel;
  private static BasicStroke lineStroke;
  private static Color  lineColor;
  private static CrossfadeLine primaryInstance;
  private static CrossfadeLine secondaryInstance;
  
  public final void forwardMouseEvent(MouseEvent mouseevent) {
    processMouseEvent(mouseevent);
  }
  
  public final void forwardMouseMotionEvent(MouseEvent mouseevent) {
    processMouseMotionEvent(mouseevent);
  }
  
  public final void setDimensions(int width, int height) {
    new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    setSize(width, height);
  }
  
  /**
   * The channel is used only on the first call; later calls return the existing instance whatever
   * is passed.
   */
  public static CrossfadeLine getInstance(MixerChannel channel) {
    if(primaryInstance == null) {
      primaryInstance = 
        new CrossfadeLine(channel);
    }
    return primaryInstance;
  }
  
  public static void repaintAll() {
    if(primaryInstance != null) {
      primaryInstance.repaint();
    }
    if(secondaryInstance != null) {
      secondaryInstance.repaint();
    }
  }
  
  public static CrossfadeLine getSecondaryInstance(MixerChannel model) {
    if(secondaryInstance == null) {
      secondaryInstance = new CrossfadeLine(model);
    }
    return secondaryInstance;
  }
  
  /**
   * Each construction resets the shared points to (105,5)-(5,45), so creating the second instance
   * also resets the first one's line.
   */
  private CrossfadeLine(MixerChannel channel) {
    mixerChannel = channel;
    lineX1 = 105;
    lineY1 = 5;
    lineX2 = 5;
    lineY2 = 45;
    lineStroke = new BasicStroke(1.6F);
    lineColor = Color.green;
    addMouseListener(new CrossfadeLineMouseListener(this));
    addMouseMotionListener(new CrossfadeLineMotionListener(this));
  }
  
  public final void setLinePoints(int x1, int y1, int x2, int y2) {
    lineX1 = x1;
    lineY1 = y1;
    lineX2 = x2;
    lineY2 = y2;
    // Volumes are reapplied after the points change, before the repaint.
    MixerVolumeApplier.applyVolumes();
    repaint();
  }
  
  // true if the point lies within 3 pixels of the line (vertically, or horizontally for a vertical line)
  protected static boolean isNearLine(int x, int y) {
    if(lineX1 != lineX2) {
      double lineY;
      // lineY is the line's y at x, taken from the two-point form; it matches when within ±3 of y.
      if((lineY = (double)(lineY1 - lineY2) / (lineX1 - lineX2) * 
          x + (double)(lineX1 * lineY2 - lineX2 * lineY1) / (lineX1 - lineX2)) >= y - 3 && 
          lineY <= y + 3)
        return true;
      return false;
    }
    if(x >= lineX1 - 3 && x <= lineX1 + 3)
      return true;
    return false;
  }
  
  // maps a percentage on the x axis to the percentage given by the line's height at that point
  public static double percentToPosition(double x) {
    int x1 = lineX1 - 5;
    int x2 = lineX2 - 5;
    // Out-of-range input returns 0, even above 100.
    if(x < 0.0D || x > 100D)
      return 0.0D;
    if(x < x2)
      return 0.0D;
    if(x > x1) {
      return 100D;
    }
    // Coordinates are shifted by the 5 px margin. With the default points, x=50 gives y=25, then
    // (25+5)*2=60, and the result is 100-60=40.
    int percent = 
      100 - (int)((Math.round((double)(lineY1 - lineY2) / (x1 - x2) * 
          x + (double)(x1 * lineY2 - x2 * lineY1) / 
          (x1 - x2)) + 5L) << 1);
    return percent;
  }
  
  public static void saveLine() {
    AudioEngine.getInstance().storeLine(lineX1, lineY1, lineX2, lineY2);
  }
  
  @Override
  public final void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHints(SkinManager.getInstance().renderingHints);
    g2.setStroke(lineStroke);
    g2.setColor(lineColor);
    // When the first point is left of the right edge, a flat segment at y=5 joins it to that edge.
    if(lineX1 < 105) {
      g2.drawLine(105, 5, lineX1, 5);
    }
    g2.drawLine(lineX1, lineY1, lineX2, lineY2);
  }

  // keeps an x coordinate inside the drawable range 5..105
  int clampX(int x) {
    int clamped = x;
    if(x > 105) {
      clamped = 105;
    }
    if(clamped < 5) {
      clamped = 5;
    }
    return clamped;
  }

  // keeps the second point from moving right of the first one
  void keepPointsOrdered(boolean moveSecond) {
    if(moveSecond) {
      if(lineX2 > lineX1) {
        lineX2 = lineX1;
        return;
      }
    } else if(lineX2 > lineX1) {
      lineX1 = lineX2;
    }
  }

}
