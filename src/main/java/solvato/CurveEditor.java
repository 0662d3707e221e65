package solvato;

import com.solvato.main.view.SkinManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * CurveEditor draws a curve as a line from a start point to an end point.
 * The curve points are shared by all instances.
 *
 */
public final class CurveEditor extends AbstractCurveView
{
	private static Color lineColor;
	
	// start at 5,5 - end at 105,45
	public static int startX = 5;
	public static int startY = 5;
	public static int endX = 105;
	public static int endY = 45;

	/**
	 * The start and end points are static, so both instances always edit and draw the same curve.
	 */
	protected static boolean fixStart;
	protected static boolean fixEnd;
	
	protected MixerChannel model;
		
	// Instances of CurveEditor
    private static CurveEditor primaryCurve;
    private static CurveEditor secondaryCurve;
	
	private static BasicStroke lineStroke;

	/**
	 * Pushes the shared points to the audio engine. Since they are static, either instance applies
	 * the same curve.
	 */
	public static void applyCurve()
	{
		AudioEngine.getInstance().setCurvePoints(startX, startY, endX, endY);
		
	}
    
    public final void setCurveSize(int width, int height)
    {
    	new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); 
		setSize(width, height);
    }
	
    /**
     * Repaints the two instances of the curve editor.
     * 
     */
	public static void repaintCurves()
	{
		if (primaryCurve != null)
			primaryCurve.repaint();
		if (secondaryCurve != null)
			secondaryCurve.repaint();
	}
	
	/**
	 * CurveEditor has two instances, a primary and a secondary one.<br>
	 * 
	 * This method returns the primary instance if already created, or creates a new instance based
	 * on the given {@link MixerChannel}.
	 * 
	 * @param model The current {@link MixerChannel}
	 * @return The primary CurveEditor instance
	 */
	public static final CurveEditor getPrimaryCurve(MixerChannel model)
	{
		if (primaryCurve == null)
			primaryCurve = new CurveEditor(model);
		
		return primaryCurve;
	}
	
	public static final CurveEditor getSecondaryCurve(MixerChannel model)
	{
		if (secondaryCurve == null)
			secondaryCurve = new CurveEditor(model);
		
		return secondaryCurve;
	}

	/**
	 * The shared points start at 5,5 - 105,45; creating the second instance keeps edits made
	 * through the first.
	 */
	private CurveEditor(MixerChannel model)
	{
		super();

		this.model = model;
		
		lineStroke = new BasicStroke(1.6f);
		lineColor = Color.red;
				
		addMouseListener(new CurveMouseListener(this));
		addMouseMotionListener(new CurveMotionListener(this));
	}
	
	public final void setCurvePoints(int newStartX, int newStartY, int newEndX, int newEndY)
	{
		startX = newStartX;
		startY = newStartY;
		endX   = newEndX;
		endY   = newEndY;
		
		// Volumes are reapplied before the repaint, so the sound follows the new points at once.
		MixerVolumeApplier.applyVolumes();

		repaint();
	}

	/**
	 * Hit test within 3 pixels of the infinite line through both points, not only the segment. A
	 * vertical line is tested on x instead. Example: for 5,5 - 105,45 the slope is 0.4 and the
	 * offset 3, so at x=55 the line is at y=25 and y from 22 to 28 hits.
	 */
	protected static boolean isOnCurve(int x, int y)
	{
		if (startX != endX)
		{
			double result =  ((double)(startY - endY) / (startX - endX)) * x + ((double)(startX * endY - endX * startY) / (startX - endX));
			int margin = 3;
			if (result >= y - margin && result <= y + margin)
				return true;
			else
				return false;
		}
		else
		{
			int margin = 3;
			if (x >= startX - margin && x <= startX + margin)
				return true;
			else
				return false;
		}
	}
	
	/**
	 * x runs from 0 to 100 (editor x minus 5). Left of the start gives 100, right of the end (or at
	 * a vertical curve) gives 0, and out of range gives 0.
	 */
	public static double mapToCurve(double x)
	{				
		double y = 0;
		
		int sX = startX - 5;
		int eX = endX - 5;
		
		if (x < 0 || x > 100)
			return 0;
		
		if (x < sX)
			return 100;
		else if (x > eX || sX == eX)
			return 0;
		
		// 100 - (5 + rounded) * 2. Example: with default
		// points, sX=0 and eX=100, so x=50 gives 0.4*50+5=25, then 100 - 30*2 = 40.
		y = 100 - ((5 + (int)Math.round(((double)(startY - endY) / (sX - eX)) * x + ((double)(sX * endY - eX * startY) / (sX - eX)))) << 1);
		
		return y;
	}
    
    @Override
    public final void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        
        // Activate antialiasing to smooth curve         
		g2.setRenderingHints(SkinManager.getInstance().renderingHints);
        
        g2.setStroke(lineStroke);
        g2.setColor(lineColor);
        // uppest dash
        if (startX > 5) g2.drawLine(5, 5, startX, 5);
		
        // draw curve
        g2.drawLine(startX, startY, endX, endY);
    }

    /**
     * Limits an x coordinate to the editable range from 5 to 105.
     */
    int clampX(int x)
    {
        int clamped = x;
        // The upper bound is checked first, then the lower one. 5..105 is the range that
        // mapToCurve shifts to 0..100.
        if (x > 105)
            clamped = 105;
        if (clamped < 5)
            clamped = 5;
        return clamped;
    }

    /**
     * Keeps the end point from lying left of the start point by moving
     * either the end point or the start point onto the other.
     */
    void adjustCrossing(boolean movingStart)
    {
        // The dragged point wins: moving the start pushes the end along, and moving the end pulls
        // the start back. Either way endX >= startX afterwards. Example: start dragged to 60 with
        // end at 40 moves the end to 60.
        if (movingStart)
        {
            if (endX < startX)
                endX = startX;
        }
        else if (endX < startX)
        {
            startX = endX;
        }
    }

}
