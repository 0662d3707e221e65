package solvato;

/**
 * Preset button: pitch range 16.
 */
final class Pitch16Listener extends Pitch8Listener
{
    Pitch16Listener(PitchConfigPanel panel)
    {
        super(panel, 16);
    }
}
