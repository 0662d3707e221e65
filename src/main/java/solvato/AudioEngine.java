package solvato;

/**
 * Crossfade curves of the mixer: the left deck follows the curve (CurveEditor), the right deck the
 * line (CrossfadeLine), both given in editor pixels (x 5..105, y 5..45).
 */
public final class AudioEngine
{
    private static AudioEngine instance;

    private int[] curve = {5, 5, 105, 45};
    private int[] line = {105, 5, 5, 45};

    public static synchronized AudioEngine getInstance()
    {
        if (instance == null)
            instance = new AudioEngine();
        return instance;
    }

    public synchronized void setCurvePoints(int x1, int y1, int x2, int y2)
    {
        curve = new int[] {x1, y1, x2, y2};
    }

    public synchronized void storeLine(int x1, int y1, int x2, int y2)
    {
        line = new int[] {x1, y1, x2, y2};
    }

    /**
     * @param gain 100 - crossfader/2: 100 with the crossfader fully left, 0 fully right
     * @return volume of the left and the right deck in percent
     */
    public synchronized double[] computeCrossfadeVolumes(double gain)
    {
        double x = 100 - gain;
        // the curve falls from its start to its end, the line rises from its second point to its first
        return new double[] {map(x, curve[0], curve[1], curve[2], curve[3], 100, 0),
                map(x, line[2], line[3], line[0], line[1], 0, 100)};
    }

    // height of the segment at x (0..100), as the editors compute it; before/after it: given values
    private static double map(double x, int x1, int y1, int x2, int y2, double before, double after)
    {
        int s = x1 - 5, e = x2 - 5;
        if (x < 0 || x > 100)
            return 0;
        if (x < s)
            return before;
        if (x > e || s == e)
            return after;
        double y = (double) (y1 - y2) / (s - e) * x + (double) (s * y2 - e * y1) / (s - e);
        return Math.max(0, Math.min(100, 100 - (Math.round(y) + 5) * 2));
    }
}
