package com.solvato.widgets.filearchive;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;

import solvato.ArchiveFlavor;

/**
 * Responsible for handling the gesture when frames from a <code>FileArchive</code>
 * get dragged.
 * 
 */
final class FileDragGestureListener
	implements java.awt.dnd.DragGestureListener
{
	/** The table which shall be processed with this performer */
	private ArchiveTableView table;

	FileDragGestureListener(ArchiveTableView target) {
		this.table = target;
	}

	
	
	/**
	 * Will get called as value starting a drag'n'drop operation when
	 * frames from a <code>FileArchive</code> get dragged.
	 * 
	 * @param dge The events sent by Java's DnD implementation.
	 */
	public final void dragGestureRecognized(DragGestureEvent dge) {
		// block the table while the drag'n'drop operation is running
		table.dragging = false;
		// The table is disabled for the drag; FileDropTarget.dragExit or drop enables it again.
		table.setEnabled(false);

		// wrap all selected tracks in a transferable
		final Transferable transferable = new ArchiveFlavor(table.getSelectedTracks());

		// Start the Drag'n'Drop operation
		dge.startDrag(null, transferable);
	}

}
