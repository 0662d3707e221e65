package com.solvato.main.view;

import com.solvato.widgets.filearchive.FileArchiveManager;

import solvato.LicenseChecker;

/**
 * Shutdown hook registered at start-up: closes the file archive if it is still open and releases
 * the licence engine, however the program ends.
 */
final class ShutdownHook implements Runnable
{
    private final SplashScreen splash;

    ShutdownHook(SplashScreen splash)
    {
        this.splash = splash;
    }

    public final void run()
    {
        splash.logger.info("Shutdown hook running");
        if (FileArchiveManager.isOpen())
        {
            FileArchiveManager.getInstance().close();
        }
        LicenseChecker.release();
    }
}
