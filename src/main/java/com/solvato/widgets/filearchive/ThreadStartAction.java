package com.solvato.widgets.filearchive;

/**
 * Action that runs its work on a new thread.
 */
final class ThreadStartAction
	extends solvato.BaseAction
{
	final ArchiveTableView table;
	
	/**
	 * mnemoKey is not used; super gets the text and 1.
	 */
	ThreadStartAction(ArchiveTableView table, String text, int mnemoKey) {
		super(text, 1);
		this.table = table;
	}

	/** Starts the work on a new thread. */
	public void actionPerformed(java.awt.event.ActionEvent ae) {
		
		// Each invocation starts a new thread, so runs can overlap.
		Thread toStart = new Thread(new ThreadStartTask(this));
		toStart.start();
	}
	
}
