package solvato;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * Text area of the debugging console: monospaced, and scrolled to the end whenever text is
 * appended.
 */
final class DebugTextArea extends JTextArea
{
	DebugTextArea(int rows, int columns)
	{
		super(rows, columns);
		setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		((DefaultCaret) getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
	}
}
