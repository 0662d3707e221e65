package solvato;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * Shows the captured click point of a PointCaptureArea in a popup at that point.
 */
final class ShowPopupTask implements Runnable
{
    private final PointCaptureArea area;

    ShowPopupTask(PointCaptureArea area)
    {
        this.area = area;
    }

    public void run()
    {
        JPopupMenu popup = new JPopupMenu();
        popup.add(new JLabel(" x=" + area.clickPoint.x + ", y=" + area.clickPoint.y + " "));
        popup.show(area, area.clickPoint.x, area.clickPoint.y);
    }
}
