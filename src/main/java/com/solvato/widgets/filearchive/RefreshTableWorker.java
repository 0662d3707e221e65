/*
 * Loads a group into the table model on a background thread, then updates the table on the event
 * thread. The model fires a data change only when the load reports success. Drag and drop is then
 * enabled for folder-like groups and disabled otherwise, and the table can optionally scroll to
 * and select the first row.
 */
package com.solvato.widgets.filearchive;

import java.util.concurrent.ExecutionException;

/**
 * Refreshes the table to make updates in database visible to the user.
 */
final class RefreshTableWorker
	extends org.jdesktop.swingworker.SwingWorker
{
	private ArchiveGroup targetList;
	private ArchiveTableView table;
	private boolean scrollToTop;
	private boolean selectFirst;
	private final int load;
	
	RefreshTableWorker(ArchiveTableView table, ArchiveGroup targetList,
		boolean scrollToTop, boolean selectFirst) {
		this.table = table;
		this.targetList = targetList;
		this.scrollToTop = scrollToTop;
		this.selectFirst = selectFirst;
		// The load number is taken when the worker is built, on the caller's thread, and is passed
		// to loadGroup.
		this.load = ((ArchiveTableModel) table.getModel()).nextLoad();
	}

	protected Object doInBackground() {
		return ((ArchiveTableModel) table.getModel()).loadGroup(targetList, load);
	}

	
	protected void done() {
		try {
			// get rethrows a failure of doInBackground as ExecutionException, which is logged. All
			// remaining table updates are then skipped.
			boolean success = (Boolean) get();
			if(success) {
				((ArchiveTableModel) table.getModel()).fireTableDataChanged();
			}
			
			table.repaint();
			if(FileArchiveTree.isFolderLike(targetList)) {
				table.setDncEnabled();
			} else {
				table.setDncDisabled();
			}
			
			if(scrollToTop) {
				table.scrollRowToVisible(0);
			}
			if(selectFirst) {
				table.selectRow(0);
			}
							
		}
			
		catch (InterruptedException e) {
			table.logger.log(java.util.logging.Level.WARNING, "", e);
		}
		catch (ExecutionException e) {
			table.logger.log(java.util.logging.Level.WARNING, "", e);
		}
				
	}
}
