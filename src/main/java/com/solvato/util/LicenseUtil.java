package com.solvato.util;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.PlayerNative;

import com.solvato.preferences.SystemPreferences;

/**
 * Prepares the licence engine: install folder, key file, libraries and system id.
 */
public final class LicenseUtil
{
    private static LicenseUtil instance;

    private static final Logger logger = Logger.getLogger(LicenseUtil.class.getName());

    public static synchronized LicenseUtil getInstance()
    {
        if (instance == null)
        {
            instance = new LicenseUtil();
        }
        return instance;
    }

    private LicenseUtil()
    {
    }

    /** The folder the program was started from. */
    public static File getInstallDirectory()
    {
        return new File(System.getProperty("user.dir"));
    }

    /** @return the text of the key file, empty when there is none */
    public static String getLicenseKey()
    {
        File keyFile = getInstance().getKeyFile();
        try
        {
            return keyFile.exists() ? new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.ISO_8859_1) : "";
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Couldn't read " + keyFile, e);
            return "";
        }
    }

    /** Whether the version of the running build differs from the one it was made for. */
    public static boolean isVersionManipulated()
    {
        String built = LicenseUtil.class.getPackage().getImplementationVersion();
        return built != null && !built.equals(SystemPreferences.getInstance().getSolvaToVersion());
    }

    public static void prepareEnvironment()
    {
        new File(SystemPreferences.getUMUserDirectory()).mkdirs();
    }

    public static void prepareLibraries()
    {
        PlayerNative.LoadLibraries(new File(getInstallDirectory(), "lib").getPath());
    }

    public static void prepareLicense()
    {
        PlayerNative.SetKeyFile(getInstance().getKeyFile().getPath());
    }

    /** Hands the (possibly new) key file to the licence engine again. */
    public static void applySettings()
    {
        prepareLicense();
    }

    public static void initialize()
    {
        prepareEnvironment();
        prepareLibraries();
        prepareLicense();
    }

    /** @return a hex id of this machine and user */
    public static String getSystemId()
    {
        String host;
        try
        {
            host = InetAddress.getLocalHost().getHostName();
        }
        catch (IOException e)
        {
            host = "localhost";
        }
        String source = host + System.getProperty("user.name") + System.getProperty("os.name");
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder();
            for (byte b : digest)
            {
                id.append(String.format("%02X", b));
            }
            return id.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public File getKeyFile()
    {
        return SystemPreferences.getInstance().getCurrentUserKey();
    }

    public String getEnvironmentKey(boolean licensed)
    {
        return PlayerNative.GetEnvironmentKey(licensed);
    }

    /** Hidden texts stay hidden: returned as they are. */
    public String decode(String text)
    {
        return text;
    }

    public String decrypt(String text)
    {
        return text;
    }
}
