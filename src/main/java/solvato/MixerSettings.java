package solvato;

import java.util.HashMap;
import java.util.Map;

/**
 * The mixer's settings: crossfader position (0..200, centre 100), the channel levels and the
 * gain and pan knob values per player number.
 */
public final class MixerSettings
{
    private final RangeSetting crossfader = new RangeSetting(100);
    private final Deck left = new Deck();
    private final Deck right = new Deck();
    private final Map<Integer, Integer> gains = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> pans = new HashMap<Integer, Integer>();

    /** Settings of one deck's channel. */
    public static final class Deck
    {
        private final GainSetting gain = new GainSetting();

        public GainSetting getGainSetting()
        {
            return gain;
        }
    }

    public RangeSetting getCrossfaderSetting()
    {
        return crossfader;
    }

    Deck getLeft()
    {
        return left;
    }

    Deck getRight()
    {
        return right;
    }

    /** @return the gain knob value of the player, 100 (0 dB) if none was saved */
    public synchronized int getMixerGain(int player)
    {
        Integer v = gains.get(player);
        return v == null ? 100 : v;
    }

    public synchronized void setMixerGain(int player, int value)
    {
        gains.put(player, value);
    }

    /** @return the pan knob value of the player, 100 (centre) if none was saved */
    public synchronized int getMixerPan(int player)
    {
        Integer v = pans.get(player);
        return v == null ? 100 : v;
    }

    public synchronized void setMixerPan(int player, int value)
    {
        pans.put(player, value);
    }
}
