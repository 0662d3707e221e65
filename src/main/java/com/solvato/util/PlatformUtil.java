package com.solvato.util;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

/**
 * Platform facts and operations: display mode, resources from jars, versions.
 */
public final class PlatformUtil
{
    private static final Logger logger = Logger.getLogger(PlatformUtil.class.getName());

    private PlatformUtil()
    {
    }

    /**
     * Sets the display mode of the default screen.
     * @param fullscreen whether the change enters (true) or leaves fullscreen mode
     * @return whether the mode was changed; false where the screen does not allow it
     */
    public static boolean changeDisplayMode(DisplayMode mode, boolean fullscreen)
    {
        GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        if (!device.isDisplayChangeSupported())
        {
            return false;
        }
        try
        {
            device.setDisplayMode(mode);
            return true;
        }
        catch (RuntimeException e)
        {
            logger.log(Level.WARNING, "Display mode not changed (fullscreen=" + fullscreen + ")", e);
            return false;
        }
    }

    /** Copies one entry of a jar into a file. @return whether it was copied */
    public static boolean extractFromJar(File jar, String entryName, File target)
    {
        if (!jar.isFile())
        {
            return false;
        }
        try (JarFile jarFile = new JarFile(jar))
        {
            ZipEntry entry = jarFile.getEntry(entryName);
            if (entry == null)
            {
                return false;
            }
            try (InputStream in = jarFile.getInputStream(entry))
            {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Couldn't extract " + entryName + " from " + jar, e);
            return false;
        }
    }

    public static String getOsName()
    {
        return System.getProperty("os.name");
    }

    /**
     * A licence for a version supports every release with the same major version number.
     * @return false when the licence names no version
     */
    public static boolean isVersionSupported(String licensedVersion, String version)
    {
        if (licensedVersion == null)
        {
            return false;
        }
        return licensedVersion.split("\\.")[0].trim().equals(version.split("\\.")[0].trim());
    }

    public static String urlEncode(String text)
    {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
