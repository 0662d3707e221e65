/*
 * Pushes the text of a formatted field into a NumberSpinner after every key release, keeping the
 * caret where the user left it.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

final class ValueFieldKeyAdapter extends KeyAdapter {

	final public void keyReleased(final KeyEvent keyEvent) {
		final String eingabe = textField.getText();
		double entry = 0.0d;
		try {
			final int offset = textField.getCaretPosition();
			// Parsed with the default locale's number format; text that does not start with a
			// number throws ParseException and leaves the spinner unchanged.
			entry = NumberFormat.getNumberInstance().parse(eingabe).doubleValue();
			target.setValue(entry);
			try {
				textField.setCaretPosition(offset);
			}
			catch(final Exception e2) {
			}
		}
		catch(final ParseException e) {
		}
	}

	private JFormattedTextField textField;
	private NumberSpinner target;

	ValueFieldKeyAdapter(final NumberSpinner target, final JFormattedTextField textField) {
		this.target = target;
		this.textField = textField;
	}
}
