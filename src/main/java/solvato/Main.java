package solvato;

import javax.swing.SwingUtilities;

import com.solvato.main.view.SplashScreen;

/**
 * Starts the program: the splash screen runs the whole start-up on the event thread.
 */
public final class Main
{
    private Main()
    {
    }

    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                SplashScreen.getInstance().initView();
            }
        });
    }
}
