package solvato;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.text.DefaultFormatter;

/**
 * A number spinner whose typed value counts as soon as it is valid.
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
        ((DefaultFormatter) field.getFormatter()).setCommitsOnValidEdit(true);
    }
}
