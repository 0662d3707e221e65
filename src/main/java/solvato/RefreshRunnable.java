package solvato;

final class RefreshRunnable implements Runnable
{
    private MediaPlayer target;

    RefreshRunnable(AudioSettingsPanel owner, MediaPlayer target)
    {
        this.target = target;
    }

    public final void run()
    {
        // Clears all effects of the given player when it runs.
        target.clearEffects();
    }
}
