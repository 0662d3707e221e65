package solvato;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * A number spinner whose typed value counts on each key release (ValueFieldKeyAdapter).
 */
public class NumberSpinner extends JSpinner
{
    public NumberSpinner()
    {
    }

    public NumberSpinner(SpinnerModel model)
    {
        setModel(model);
    }

    public void setModel(SpinnerModel model)
    {
        super.setModel(model);
        JFormattedTextField field = ((JSpinner.DefaultEditor) getEditor()).getTextField();
        field.addKeyListener(new ValueFieldKeyAdapter(this, field));
    }

    /** A typed value, kept in the model's number type. */
    public void setValue(double value)
    {
        setValue(getValue() instanceof Integer ? (Object) (int) Math.round(value) : (Object) value);
    }
}
