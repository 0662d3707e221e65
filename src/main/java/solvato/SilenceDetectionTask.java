package solvato;

/**
 * Finds where the loaded track falls silent for good and notes it in the track.
 */
final class SilenceDetectionTask implements Runnable
{
    private final TrackLoadTask task;

    SilenceDetectionTask(TrackLoadTask task)
    {
        this.task = task;
    }

    public void run()
    {
        task.track.setSilenceEnd(FmodPlayer.getSilenceEnd(task.track.getPath()));
    }
}
