/*
 * Runnable that calls clearEffects on the MediaPlayer given at construction, on whatever thread
 * runs it.
 */
package solvato;

final class ClearEffectsTask implements Runnable
{
    private MediaPlayer target;

    ClearEffectsTask(AudioSettingsPanel owner, MediaPlayer target)
    {
        this.target = target;
    }

    public final void run()
    {
        target.clearEffects();
    }
}
