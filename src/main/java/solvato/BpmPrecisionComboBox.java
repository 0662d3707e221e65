package solvato;

import javax.swing.JComboBox;

/**
 * The program's combo box (effect panels, setup pages).
 */
public class BpmPrecisionComboBox<E> extends JComboBox<E>
{
    public BpmPrecisionComboBox()
    {
        super();
    }

    public BpmPrecisionComboBox(E[] items)
    {
        super(items);
    }
}
