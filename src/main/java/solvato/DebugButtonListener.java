package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The console's "Debug" button: writes each non-empty line of the message area to the program
 * log and shows the written records in the return area.
 */
final class DebugButtonListener implements ActionListener
{
	private DebugConsoleFrame console;
	private Logger logger = Logger.getLogger("debug");
	private Formatter formatter = new SimpleFormatter();

	DebugButtonListener(DebugConsoleFrame console)
	{
		this.console = console;
	}

	public final void actionPerformed(ActionEvent e)
	{
		for (String line : console.messagesArea.getText().split("\\r?\\n"))
		{
			if (line.trim().length() == 0)
				continue;
			LogRecord record = new LogRecord(Level.INFO, line);
			record.setLoggerName(logger.getName());
			logger.log(record);
			console.returnArea.append(formatter.format(record));
		}
		console.messagesArea.setText("");
	}
}
