package solvato;

import java.lang.reflect.Proxy;

import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Two output sound cards for Java Sound, in a test JVM that sets the property test.soundcards
 * (a machine without sound cards offers none to the audio page).
 */
public class TestSoundCards extends MixerProvider
{
    private static final Mixer.Info[] CARDS = {new Mixer.Info("Card 1", "test", "", "1") { }, new Mixer.Info("Card 2", "test", "", "1") { }};

    @Override
    public Mixer.Info[] getMixerInfo()
    {
        return Boolean.getBoolean("test.soundcards") ? CARDS.clone() : new Mixer.Info[0];
    }

    @Override
    public Mixer getMixer(Mixer.Info info)
    {
        return (Mixer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Mixer.class}, (proxy, m, args) -> {
            switch (m.getName())
            {
                case "getMixerInfo":
                    return info;
                case "isLineSupported":
                    return ((Line.Info) args[0]).getLineClass() == SourceDataLine.class;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    throw new UnsupportedOperationException(m.getName());
            }
        });
    }
}
