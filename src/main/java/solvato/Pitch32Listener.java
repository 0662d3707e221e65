package solvato;

/**
 * Preset button: pitch range 32.
 */
final class Pitch32Listener extends Pitch8Listener
{
    Pitch32Listener(PitchConfigPanel panel)
    {
        super(panel, 32);
    }
}
