package solvato;

/**
 * A slider that a double click puts back to its default value.
 */
public interface ResettableSlider
{
    void resetToDefault();

    /** @return SwingConstants.TOP if dragging upward raises the value, else BOTTOM */
    int getDirection();
}
