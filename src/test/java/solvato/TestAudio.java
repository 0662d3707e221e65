package solvato;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Makes short WAV files for tests: a 440 Hz tone, one second unless told, or a click track. */
public final class TestAudio
{
    private TestAudio()
    {
    }

    public static File wav(String name) throws IOException
    {
        return wav(name, 1);
    }

    public static File wav(String name, int seconds) throws IOException
    {
        short[] s = new short[44100 * seconds];
        for (int i = 0; i < s.length; i++)
        {
            s[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
        }
        return write(name, s);
    }

    /** A click track: a 10 ms 1 kHz click on every beat. */
    public static File clicks(String name, double bpm, int seconds) throws IOException
    {
        short[] s = new short[44100 * seconds];
        for (int i = 0; i < s.length; i++)
        {
            s[i] = (short) (i % (int) (44100 * 60 / bpm) < 441 ? 16000 * Math.sin(2 * Math.PI * 1000 * i / 44100.0) : 0);
        }
        return write(name, s);
    }

    private static File write(String name, short[] s) throws IOException
    {
        File dir = new File(System.getProperty("user.home"), "music");
        dir.mkdirs();
        File file = new File(dir, name + ".wav");
        byte[] data = new byte[s.length * 2];
        for (int i = 0; i < s.length; i++)
        {
            data[2 * i] = (byte) s[i];
            data[2 * i + 1] = (byte) (s[i] >> 8);
        }
        AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, s.length), AudioFileFormat.Type.WAVE, file);
        return file;
    }
}
