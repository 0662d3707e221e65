package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.LicenseUtil;
import com.solvato.util.PlatformUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.logging.Level;

import solvato.LicenseChecker;

/**
 * Activates with the chosen licence file and purchase ID. The licence engine decides: the file
 * becomes the user key, and only if the engine accepts it with the ID, and its OS and version
 * fit, does it stay. Otherwise the previous key is put back and the invalid card tells why.
 */
final class ActivateListener implements ActionListener
{
    private final ActivationDialog dialog;

    ActivateListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e)
    {
        activate(dialog);
    }

    static void activate(ActivationDialog dialog)
    {
        String puid = dialog.state.getText().trim();
        SystemPreferences preferences = SystemPreferences.getInstance();
        File userKey = preferences.getCurrentUserKey();
        byte[] previousKey = null;
        dialog.osValid = true;
        dialog.versionValid = true;
        try
        {
            if (userKey.exists())
                previousKey = Files.readAllBytes(userKey.toPath());
            Files.copy(dialog.licenceFile.toPath(), userKey.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException ex)
        {
            dialog.logger.log(Level.WARNING, "Licence file not installed", ex);
            dialog.puidValid = false;
            ActivationDialog.showInvalidPanel(dialog);
            return;
        }

        int result = LicenseChecker.init(LicenseUtil.getLicenseKey(), puid);
        dialog.puidValid = (result == 1) && LicenseChecker.isLicenseValid();
        if (dialog.puidValid)
        {
            // The same licence properties the start-up checks.
            Properties properties = LicenseChecker.getLicenseProperties();
            LicenseUtil util = LicenseUtil.getInstance();
            String os = properties.getProperty(util.decode("BRwxoDWB6io="));
            dialog.osValid = (os != null) && (os.equals(util.decode("bhVPicrpKTp2K/SQvmSqgQ=="))
                    || os.equals(PlatformUtil.getOsName()));
            dialog.versionValid = PlatformUtil.isVersionSupported(
                    properties.getProperty(util.decode("f3bw/EFJAp3m3BV1dDkgSA==")), preferences.getSolvaToVersion());
        }

        if (dialog.puidValid && dialog.osValid && dialog.versionValid)
        {
            preferences.setPurchaseID(puid);
            dialog.activated = true;
            ActivationDialog.showValidPanel(dialog);
            return;
        }

        dialog.logger.warning("Activation refused, error-code=" + result);
        try
        {
            if (previousKey != null)
                Files.write(userKey.toPath(), previousKey);
            else
                Files.delete(userKey.toPath());
        }
        catch (IOException ex)
        {
            dialog.logger.log(Level.WARNING, "Previous licence not restored", ex);
        }
        LicenseChecker.init(LicenseUtil.getLicenseKey(), preferences.getPurchaseID());
        ActivationDialog.showInvalidPanel(dialog);
    }
}
