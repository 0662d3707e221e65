package com.bley.java.lang;

/**
 * Facts from the system properties.
 */
public final class SystemProperties_HC
{
    private SystemProperties_HC()
    {
    }

    /** @return 1 on a 64-bit system, 0 on a 32-bit one */
    public static int getOSArchitecture()
    {
        return getOSArchitectureString().contains("64") ? 1 : 0;
    }

    public static String getOSArchitectureString()
    {
        return System.getProperty("os.arch");
    }
}
