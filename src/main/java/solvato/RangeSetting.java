package solvato;

/**
 * A mixer setting held as a double (crossfader position, channel level).
 */
public class RangeSetting
{
    private volatile double value;

    public RangeSetting(double value)
    {
        this.value = value;
    }

    public double getValueDouble()
    {
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }
}
