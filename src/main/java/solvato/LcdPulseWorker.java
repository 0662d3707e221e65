package solvato;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Pulses the LCD's amber background (fades it in and out once a second) until cancelled.
 */
final class LcdPulseWorker extends SwingWorker<Object, Object>
{
    private final LcdScreenPanel screen;

    LcdPulseWorker(LcdScreenPanel screen)
    {
        this.screen = screen;
    }

    protected Object doInBackground()
    {
        for (int step = 0; !isCancelled(); step = (step + 1) % 20)
        {
            screen.fadeAlpha[0] = step < 10 ? step / 10f : (20 - step) / 10f;
            screen.repaint();
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                break;
            }
        }
        return null;
    }
}
