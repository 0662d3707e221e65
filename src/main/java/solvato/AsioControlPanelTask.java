package solvato;

import java.util.logging.Logger;

import model.PlayerNative;

/**
 * Opens the control panel of the ASIO driver; run off the event thread, since the driver's
 * window blocks until it is closed.
 */
final class AsioControlPanelTask implements Runnable
{
    AsioControlPanelTask(AsioControlPanelLinkListener listener)
    {
    }

    public void run()
    {
        if (!PlayerNative.ShowAsioControlPanel())
            Logger.getLogger(getClass().getName()).warning("No ASIO control panel");
    }
}
