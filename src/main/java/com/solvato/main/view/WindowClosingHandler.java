package com.solvato.main.view;

import com.bley.javax.swing.SwingProperties;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles the closing of the window.
 */
final class WindowClosingHandler extends WindowAdapter
{
	private ContentPanel mainPanel;

	/**
	 * Construct a handler that handles a Window closing event.
	 * @param mainPanel  The content panel of the window.
	 */
	WindowClosingHandler( ContentPanel mainPanel)
	{
		super();
		this.mainPanel = mainPanel;
	}


	/**
	 * Catches the window closing event when the user wants to close the window.
	 * @param event  The window closing action.
	 */
	@Override
	public final void windowClosing( WindowEvent event)
	{
		// The file archive panel is put back into the tabbed pane before the forced quit, which
		// skips the prompt.
		this.mainPanel.tabbedPane.add( this.mainPanel.fileArchivePanel, /*title*/"filearchive");
		this.mainPanel.quit( /*force*/true);
		// Properties are saved before the window is disposed and the final shutdown runs.
		SwingProperties.getInstance().saveSwingProperties();
		this.mainPanel.window.dispose();
		ContentPanel.shutdown( this.mainPanel, null);
	}

}
