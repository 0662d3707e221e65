package com.solvato.widgets.filearchive;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import solvato.ArchiveFlavor;
import solvato.FileUtils;
import solvato.TrackFlavor;

/**
 * Responsible for handling drag'n'drop operations get controlled in this
 * class.
 */
public final class FileDropTarget
	extends java.awt.dnd.DropTarget
	implements java.awt.dnd.DropTargetListener
{
	private ArchiveTableView table = null;
	private Logger logger;
	private FileArchivePanel controller;

	
	
	/**
	 * The component must be an ArchiveTableView; any other type fails this cast with a
	 * ClassCastException.
	 */
	public FileDropTarget(JComponent component, FileArchivePanel controller) {
		this.controller = controller;
		this.logger = Logger.getLogger(this.getClass().getName());
		this.table = (ArchiveTableView) component;
	}

	
	
	/**
	 * Re-enables the table that FileDragGestureListener disables when a drag starts (a drop on
	 * the table does so in drop).
	 */
	@Override
	public final synchronized void dragExit(DropTargetEvent dte) {
		super.dragExit(dte);
		table.setEnabled(true);
	}

	@Override
	public final synchronized void dragEnter(DropTargetDragEvent dtde) {
		// File lists and tracks of this table are accepted on entry; any other flavor is rejected
		// and logged.
		if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || dtde.isDataFlavorSupported(ArchiveFlavor.FLAVOR)) {
			dtde.acceptDrag(DnDConstants.ACTION_MOVE);
		}
		else {
			dtde.rejectDrag();
			logger.info("This Drag'n'Drop operation isn't supported at present.");
		}
	}

	/**
	 * Flavors are tried in order: archive tracks reordered within the table, then the track
	 * flavor, then dropped files and folders.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final synchronized void drop(DropTargetDropEvent dtde) {
		// the drag ends here without leaving the table
		table.setEnabled(true);
		Transferable tf  = dtde.getTransferable();
		
		if (tf == null) {
			return;
		}
		
		tf.getTransferDataFlavors();

		/*
		 * Dropping tracks in the table
		 */
		if (tf.isDataFlavorSupported(ArchiveFlavor.FLAVOR)) {
			ArchiveTrack track = null;
			try {
				track = (ArchiveTrack) tf.getTransferData(ArchiveFlavor.FLAVOR);
	
			}

			catch (UnsupportedFlavorException ufe) {
				return;
			}

			catch (java.io.IOException ioe) {
				return;
			}

			// the catches return, so a track is moved only when one was read
			if (track != null) {
				// the drop point is in the scroll pane's coordinates, the row is the table's
				int position = table.rowAtPoint(SwingUtilities.convertPoint(getComponent(), dtde.getLocation(), table));
				ArchiveGroup g = table.getController().getSelectedGroup();
				int oldPosition = track.getPosition();
								
				// Example, moving up from 5 onto row 2: insert at 2 shifts the original to 6, so 6
				// is removed. Moving down from 2 onto row 5: insert at 6, then removing 2 leaves
				// it at 5.
				if (oldPosition > position) {
					g.insertItemAt(position, track);
					
					if(dtde.getDropAction() == DnDConstants.ACTION_MOVE)
						track.getGroup().removeItemAt(oldPosition+1);
				} else {
					if(dtde.getDropAction() == DnDConstants.ACTION_MOVE) {
						g.insertItemAt(position+1, track);
						track.getGroup().removeItemAt(oldPosition);
					}
					else {
						g.insertItemAt(position, track);
					}
				}
				
				table.getController().refresh();
				table.selectRow(position);
				// We are done there! Inform the Client accordingly!
				dtde.dropComplete(true);
			}

				
		}
		/*
		 * Dropping items from the table in the tracklist
		 */
		else if (tf.isDataFlavorSupported(TrackFlavor.FLAVOR)) {
			try {
				tf.getTransferData(TrackFlavor.FLAVOR);

			}
			catch (UnsupportedFlavorException ufe) {
				logger.log(Level.WARNING, "", ufe);
				
			}
			catch (java.io.IOException ioe) {
				logger.log(Level.WARNING, "", ioe);
				return;
			}

		}
		/*
		 * Dropping files/folders in file archive
		 */
		else if (tf.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			// The drop is accepted before getTransferData is called.
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			java.util.List droppedFiles = null;
			try {
				droppedFiles = (java.util.List) tf.getTransferData(DataFlavor.javaFileListFlavor);

				//insert into database
				ArchiveGroup g = controller.getSelectedGroup();
				// A missing group selection sends the files to the root group.
				if(g == null) {
					// no group selected, add to root group
					g = FileArchiveDatabase.getInstance().getRootGroup();
				}
				
				for (java.util.Iterator it = droppedFiles.iterator(); it.hasNext(); ) {
					java.io.File current = (java.io.File) it.next();
					// Plain files are added directly; anything else is walked through
					// FileUtils.listFiles and only its non-directory entries are added.
					if(current.isFile()) {
						// we have a simple file: add it to the database
						addItem(g, new ArchiveTrack(current));
					} else {
						// traverse directory tree and add all found files to database
						ArrayList<File> files = FileUtils.listFiles(current, true);
						for (Iterator<File> iterator = files.iterator(); iterator.hasNext();) {
							File aFile = iterator.next();
							if(!aFile.isDirectory()) {
								addItem(g, new ArchiveTrack(aFile));
							}
						}						
					}
				}
				
				// The group is reloaded once, after all files are added.
				controller.loadGroupContents(g, false, false);
				dtde.dropComplete(true);
			}
			catch (UnsupportedFlavorException ufe) {
				logger.log(Level.WARNING, "", ufe);
				dtde.dropComplete(false);
			}
			catch (java.io.IOException ioe) {
				logger.log(Level.WARNING, "", ioe);
				dtde.dropComplete(false);
				return;

			}
		}
	}
	

	
	
	
	
	
	private static void addItem(ArchiveGroup group, ArchiveTrack track) {
		FileArchiveDatabase.getInstance().addTrack(group, track);
	}
	

}
