/*
 * Static facade over PlayerNative for licence start-up, activation, edition and feature checks,
 * and audio engine start-up and release. Every edition check calls GetEdition again and compares
 * the result with the constants below, so nothing is cached here. Licence properties arrive from
 * the native side as text in properties format and are parsed on each request.
 */
package solvato;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.PlayerNative;

/**
 * Asks the native licence engine about the licence, its edition and its features.
 */
public final class LicenseChecker
{
    private static final String PRODUCT_NAME = "SolvaTo";

    /**
     * These are the edition codes returned by GetEdition; isRegistered treats 0 as no edition at
     * all.
     */
    private static final int EDITION_BASIC = 1;
    private static final int EDITION_STANDARD = 2;
    private static final int EDITION_PRO = 3;
    private static final int EDITION_PRO_DEMO = 4;

    private static final Logger logger = Logger.getLogger(LicenseChecker.class.getName());

    private LicenseChecker()
    {
    }

    /** @return 1 when the licence engine accepted the key, an error code otherwise */
    public static int init(String licenseKey, String purchaseId)
    {
        return PlayerNative.Init(licenseKey, purchaseId);
    }

    public static boolean isLicenseValid()
    {
        return PlayerNative.IsLicenseValid();
    }

    public static boolean isPro()
    {
        return PlayerNative.GetEdition() == EDITION_PRO;
    }

    public static boolean isBasic()
    {
        return PlayerNative.GetEdition() == EDITION_BASIC;
    }

    public static boolean isStandard()
    {
        return PlayerNative.GetEdition() == EDITION_STANDARD;
    }

    public static boolean isProDemo()
    {
        return PlayerNative.GetEdition() == EDITION_PRO_DEMO;
    }

    public static boolean isRegistered()
    {
        // Both conditions must hold, so a valid licence that reports edition 0 still counts as
        // unregistered.
        return isLicenseValid() && PlayerNative.GetEdition() != 0;
    }

    public static boolean activateDemo(String code)
    {
        return PlayerNative.Activate(code);
    }

    public static boolean activateFull(String code)
    {
        return PlayerNative.Activate(code);
    }

    public static Properties getLicenseProperties()
    {
        Properties properties = new Properties();
        try
        {
            // An IOException while parsing is logged rather than thrown, and the properties read
            // so far, possibly none, are returned.
            properties.load(new StringReader(PlayerNative.GetLicenseProperties()));
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "", e);
        }
        return properties;
    }

    public static String getLicenseVersion()
    {
        // Returns "-" whenever the uml key is missing, which includes the case where parsing
        // failed.
        return getLicenseProperties().getProperty("uml", "-");
    }

    public static String getProductName()
    {
        return PRODUCT_NAME;
    }

    public static int getLicenceType(String systemId, String purchaseId)
    {
        return PlayerNative.GetLicenceType(systemId, purchaseId);
    }

    /** @return 1 ready, -10 manipulated version, 0 unspecified error */
    public static long initAudioEngine()
    {
        return PlayerNative.InitAudioEngine();
    }

    /**
     * Only writes a log entry; no native call is made here.
     */
    public static void onAudioEngineReady()
    {
        logger.info("Audio engine ready");
    }

    public static void release()
    {
        PlayerNative.Release();
    }

    /** @return the BPM analysis precisions the licence offers: all with feature 20, else the high one */
    public static BpmPrecision[] getBpmPrecisionOptions()
    {
        // Without feature 20 only HIGH is offered, so the array always holds at least one option.
        return hasFeature(20) ? BpmPrecision.values() : new BpmPrecision[] { BpmPrecision.HIGH };
    }

    /** The one feature check: whether the licence grants the numbered feature. */
    public static boolean hasFeature(int feature)
    {
        return PlayerNative.HasFeature(feature);
    }
}
