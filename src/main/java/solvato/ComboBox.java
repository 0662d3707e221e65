package solvato;

import javax.swing.JComboBox;

/**
 * The program's combo box (effect panels, setup pages).
 */
public class ComboBox<E> extends JComboBox<E>
{
    public ComboBox()
    {
        super();
    }

    public ComboBox(E[] items)
    {
        super(items);
    }
}
