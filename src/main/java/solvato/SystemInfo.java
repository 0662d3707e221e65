/*
 * Takes a snapshot of memory, operating system, user, language, Java and program version when
 * constructed, and returns the stored values through getters. The memory fields keep -1 if reading
 * them throws. Uptime is the one value computed on each call, measured from the splash screen's
 * ready time, and onShutdown logs the snapshot together with it.
 */
package solvato;

import com.solvato.main.view.SplashScreen;
import com.solvato.preferences.SystemPreferences;

public final class SystemInfo {

    private String osName = "?";
    private String userName = "?";
    private String vmVersion = "?";
    private String solvaToVersion = "?";
    private String serialId = "?";
    private String language = "?";
    /**
     * Memory values are in bytes as reported by Runtime.
     */
    private long maxMemory = -1;
    private long totalMemory = -1;
    private long freeMemory = -1;
    private String javaPath = "?";
    private String dataModel = "?";
    private String osArchitecture = "?";
    private long uptime = -1L;
    /**
     * Only stored and returned here; it is -1 until setMarkedTime is called.
     */
    private long markedTime = -1L;

    public SystemInfo() {
        Runtime runtime = Runtime.getRuntime();
        try {
            maxMemory = runtime.maxMemory();
            totalMemory = runtime.totalMemory();
            freeMemory = runtime.freeMemory();
        } catch (Exception e) {
            // If getting System info failed, do nothing and use standard values.
        }
        // System.getProperty returns null for an absent key, so these fields then hold null
        // instead of "?"; only dataModel passes "?" as the fallback.
        osName = System.getProperty("os.name");
        userName = System.getProperty("user.name");
        vmVersion = System.getProperty("java.vm.version");
        solvaToVersion = SystemPreferences.getInstance().getSolvaToVersion();
        serialId = PlayerModelFactory.getInstance().getPlayerVersion();
        language = SystemPreferences.getInstance().getLocale().getLanguage();
        javaPath = JavaEnvironment.getJavaPath();
        dataModel = System.getProperty("sun.arch.data.model", "?");
        osArchitecture = com.bley.java.lang.SystemProperties_HC.getOSArchitectureString();
    }

    public final String getSerialId() {
        return serialId;
    }

    public final long getFreeMemory() {
        return freeMemory;
    }

    public final String getVmVersion() {
        return vmVersion;
    }

    public final String getLanguage() {
        return language;
    }

    public final long getMaxMemory() {
        return maxMemory;
    }

    public final long getTotalMemory() {
        return totalMemory;
    }

    public final String getSolvaToVersion() {
        return solvaToVersion;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getOsName() {
        return osName;
    }

    public final String getJavaPath() {
        return javaPath;
    }

    public final String getDataModel() {
        return dataModel;
    }

    public final String getUptime() {
        // A readyTime of 0 is taken to mean the splash screen is not yet ready, so "-" is returned
        // instead.
        if (SplashScreen.readyTime != 0) {
            // The result is also kept in the uptime field, which is written only here.
            uptime = System.currentTimeMillis() -
                    SplashScreen.readyTime;
            // Hours are not wrapped at 24; for example, 3,725,000 ms is 3725 s, which is 62
            // minutes, 1 hour, and prints 01:02:05.
            return String.format("%02d:%02d:%02d",
                    uptime / 1000 / 60 / 60,
                    uptime / 1000 / 60 % 60,
                    (uptime / 1000) % 60);
        } else {
            return "-";
        }
    }

    public final String getOsArchitecture() {
        return osArchitecture;
    }

    public final long getMarkedTime() {
        return markedTime;
    }

    public final void setMarkedTime(long markedTime) {
        this.markedTime = markedTime;
    }
    /** Writes the snapshot to the log as the program ends. */
    public final void onShutdown() {
        // getUptime is called rather than reading the field, so the logged uptime is measured at
        // shutdown.
        java.util.logging.Logger.getLogger(SystemInfo.class.getName()).info("Shutdown: uptime=" + getUptime()
                + " os=" + osName + " " + osArchitecture + " java=" + vmVersion + " version=" + solvaToVersion
                + " maxMem=" + maxMemory + " totalMem=" + totalMemory + " freeMem=" + freeMemory);
    }
}
