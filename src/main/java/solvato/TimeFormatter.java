package solvato;

/**
 * Formats a time in milliseconds as the decks show it: minutes, seconds, hundredths ("02:05:43").
 */
final class TimeFormatter
{
    private TimeFormatter()
    {
    }

    static String format(long ms)
    {
        return String.format("%02d:%02d:%02d", ms / 60000, ms / 1000 % 60, ms / 10 % 100);
    }
}
