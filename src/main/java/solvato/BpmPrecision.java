package solvato;

/**
 * Precision of the BPM analysis; value is the number stored in the preferences.
 */
public enum BpmPrecision
{
    LOW(0, "Low (fast)"), MEDIUM(1, "Medium"), HIGH(2, "High (slow)");

    public final int value;
    private final String text;

    BpmPrecision(int value, String text)
    {
        this.value = value;
        this.text = text;
    }

    @Override
    public String toString()
    {
        return text;
    }
}
