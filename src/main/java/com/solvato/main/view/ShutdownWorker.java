package com.solvato.main.view;

import com.bley.javax.swing.SwingProperties;
import com.solvato.preferences.SystemPreferences;

import javax.swing.ProgressMonitor;

import org.jdesktop.swingworker.SwingWorker;

import solvato.PlayerModelFactory;

/**
 * Saves the program's state in the background, then ends the program: pending tag updates,
 * display mode, window properties, preferences, players; the archive is closed and the process
 * ends in SplashScreen.shutdown.
 */
final class ShutdownWorker extends SwingWorker<Void, Void>
{
    private final MainFrame frame;

    private final ProgressMonitor monitor;

    ShutdownWorker(MainFrame frame, ProgressMonitor monitor)
    {
        this.frame = frame;
        this.monitor = monitor;
    }

    @Override
    protected Void doInBackground()
    {
        frame.updatePendingTags();
        setProgress(20);
        frame.restoreDisplayMode();
        setProgress(40);
        SwingProperties.getInstance().saveSwingProperties();
        com.solvato.widgets.filearchive.FileArchivePanel.getInstance().saveHiddenColumns();
        solvato.ApplicationContext.getInstance().getSamplePlayer().getControls().saveVolume();
        setProgress(60);
        SystemPreferences.getInstance().flush();
        setProgress(80);
        PlayerModelFactory.getInstance().releaseAll();
        setProgress(100);
        return null;
    }

    @Override
    protected void done()
    {
        monitor.close();
        frame.setVisible(false);
        SplashScreen.getInstance().shutdown(true);
    }
}
