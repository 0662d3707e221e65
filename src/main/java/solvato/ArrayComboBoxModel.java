package solvato;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model over an array of entries.
 */
final class ArrayComboBoxModel extends DefaultComboBoxModel
{
    ArrayComboBoxModel(String[] items)
    {
        super(items);
    }
}
