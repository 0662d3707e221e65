package solvato;

/**
 * The pitch dialog's Cancel button: as Esc.
 */
final class CancelListener extends CancelKeyAction
{
    CancelListener(PitchConfigPanel panel)
    {
        super(panel);
    }
}
