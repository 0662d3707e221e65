package solvato;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Makes short WAV files for tests: a 440 Hz tone, one second unless told. */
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
        File dir = new File(System.getProperty("user.home"), "music");
        dir.mkdirs();
        File file = new File(dir, name + ".wav");
        byte[] data = new byte[44100 * 2 * seconds];
        for (int i = 0; i < 44100 * seconds; i++)
        {
            short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
            data[2 * i] = (byte) v;
            data[2 * i + 1] = (byte) (v >> 8);
        }
        AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, 44100 * seconds), AudioFileFormat.Type.WAVE, file);
        return file;
    }
}
