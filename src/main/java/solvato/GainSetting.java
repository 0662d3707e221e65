package solvato;

/**
 * Level of one deck's channel fader, 0..100 percent; starts at full level.
 */
public final class GainSetting extends RangeSetting
{
    public GainSetting()
    {
        super(100);
    }
}
