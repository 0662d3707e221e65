package solvato;

/**
 * An effect panel whose knobs and sliders set its numbered parameters.
 */
public interface ParameterPanel
{
    void setParameter(int index, double value);
}
