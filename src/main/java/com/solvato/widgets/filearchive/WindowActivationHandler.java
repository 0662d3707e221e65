package com.solvato.widgets.filearchive;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * On every activation, focuses and selects the query field so typing replaces it. It also makes
 * okButton the default, so Enter confirms.
 */
final class WindowActivationHandler extends WindowAdapter
{
	/**
	 * The FileArchiveDialog which activated this handler.
	 */
	private FileArchiveDialog dialog = null;
	
	/**
	 * Constructor
	 */
	WindowActivationHandler(FileArchiveDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Sets correct focus.
	 * 
	 * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
	 */
	@Override
	public final void windowActivated(WindowEvent e)
	{
	    this.dialog.queryField.requestFocus();
	    this.dialog.queryField.selectAll();
	    // The default button is set only when the dialog has a root pane.
	    if (this.dialog.getRootPane() != null)
	    {
		    this.dialog.getRootPane().setDefaultButton(this.dialog.okButton);
	    }
	}

}
