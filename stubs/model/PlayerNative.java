/*
 * Stand-in for the native audio engine and licence library, which can't be had here.
 * Every licence call refuses: init returns an error code, no licence is valid, the licence
 * properties are empty and every feature check answers false. Nothing makes it pass.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

public final class PlayerNative
{
    /** Error code of init: no valid licence. */
    public static final int ERROR_NO_LICENCE = -1;

    private static String keyFile;

    private static String libraryPath;

    private PlayerNative()
    {
    }

    public static int Init(String licenseKey, String purchaseId)
    {
        return ERROR_NO_LICENCE;
    }

    public static boolean IsLicenseValid()
    {
        return false;
    }

    /** @return the edition of the licence; 0 is none */
    public static int GetEdition()
    {
        return 0;
    }

    public static boolean Activate(String code)
    {
        return false;
    }

    /** @return the licence properties as properties text; empty without a licence */
    public static String GetLicenseProperties()
    {
        return "";
    }

    public static int GetLicenceType(String systemId, String purchaseId)
    {
        return 0;
    }

    public static boolean HasFeature(int feature)
    {
        return false;
    }

    /** @return 0, the unspecified error: the engine starts only with a licence */
    public static long InitAudioEngine()
    {
        return 0L;
    }

    public static String GetEnvironmentKey(boolean licensed)
    {
        return null;
    }

    public static void SetKeyFile(String path)
    {
        keyFile = path;
    }

    public static void LoadLibraries(String path)
    {
        libraryPath = path;
    }

    /** @return false: the Java Sound stand-in has no ASIO driver whose control panel could open */
    public static boolean ShowAsioControlPanel()
    {
        return false;
    }

    public static void DFN(String code)
    {
    }

    public static void Release()
    {
        keyFile = null;
    }

    /** @return the names of the sound devices, one per line; without any, the player's silent output */
    public static String GetSoundcards()
    {
        List<String> names = new ArrayList<String>();
        for (Mixer.Info info : AudioSystem.getMixerInfo())
        {
            names.add(info.getName());
        }
        return names.isEmpty() ? solvato.FmodPlayer.SILENT_OUTPUT : String.join("\n", names);
    }
}
