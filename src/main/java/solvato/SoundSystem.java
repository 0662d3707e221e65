/*
 * Builds the audio output choices from the os.name property: id 0 "Automatic" comes first, then
 * the systems of the detected platform, each shown by its name through toString.
 */
package solvato;

import java.util.ArrayList;
import java.util.List;

/**
 * An output system of the audio engine, as offered on the running platform.
 */
public final class SoundSystem
{
    private final int id;
    private final String name;

    private SoundSystem(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    /** @return the sound systems of this platform, "Automatic" first */
    public static SoundSystem[] getAll()
    {
        // An absent property gives an empty string, which matches neither prefix and so falls into
        // the OSS/ALSA branch.
        String os = System.getProperty("os.name", "").toLowerCase();
        List<SoundSystem> all = new ArrayList<SoundSystem>();
        all.add(new SoundSystem(0, "Automatic"));
        if (os.startsWith("windows")) {
            all.add(new SoundSystem(1, "DirectSound"));
            all.add(new SoundSystem(2, "Windows Multimedia"));
            all.add(new SoundSystem(3, "ASIO"));
        } else if (os.startsWith("mac")) {
            all.add(new SoundSystem(6, "Core Audio"));
        } else {
            all.add(new SoundSystem(4, "OSS"));
            all.add(new SoundSystem(5, "ALSA"));
        }
        return all.toArray(new SoundSystem[all.size()]);
    }

    /**
     * The id, not the array position, identifies a system; for example, Core Audio has id 6 but
     * index 1.
     */
    public int getId()
    {
        return id;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
