/*
 * Opens the purchase page from the activation dialog's button. openPurchasePage is static so that
 * the popup's PurchaseButtonListener can share it, each caller passing its own window's logger.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

/**
 * Opens the purchase page in the browser; the activation dialog stays open.
 */
final class PurchaseListener implements ActionListener
{
    private final ActivationDialog dialog;

    PurchaseListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        openPurchasePage(dialog.logger);
    }

    /** Failures are logged and otherwise ignored. */
    static void openPurchasePage(Logger logger)
    {
        try
        {
            // The address is read afresh from the preferences at each call, not kept by this
            // class.
            Desktop.browse(new URL(SystemPreferences.getInstance().getPurchaseUrl()));
        }
        catch (MalformedURLException ex)
        {
            // A malformed address and a browser that cannot be started are both logged as
            // warnings, and the click does nothing else.
            logger.log(Level.WARNING, "", ex);
        }
        catch (DesktopException ex)
        {
            logger.log(Level.WARNING, "", ex);
        }
    }
}
