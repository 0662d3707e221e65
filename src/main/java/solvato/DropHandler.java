/*
 * Imports drops on a player's LCD panel into that player's track table. drop finds the table, then
 * picks one importer by the first flavor the transfer offers: archive entries, then playlist
 * tracks, then a file list. Each importer adds tracks to the table and returns the last track it
 * handled. The table is then refreshed and the drop reported complete. Drops on other components,
 * or with no supported flavor, are reported as failed.
 */
package solvato;

import com.solvato.main.view.MainFrame;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Handles drops of files, file archive items and playlist tracks onto a playlist table.
 *
 */
public final class DropHandler extends DropTarget implements DropTargetListener
{

	private JComponent component;
	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * Creates a new DropHandler.
	 *
	 * @param component the component to whom this DropHandler is installed
	 */
	public DropHandler(JComponent component)
	{
		this.component = component;
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	@Override
	public final void drop(DropTargetDropEvent event)
	{
		logger.info("Drop! " + event);

		// The drop is accepted before the transferable is read, because drag-and-drop only hands
		// out transfer data for an accepted drop.
		event.acceptDrop(TransferHandler.COPY_OR_MOVE);

		ExtendedTable extTab = null;
		TrackInfo lastDrop = null;

		// Only an LcdScreenPanel leads to a table; for any other component extTab stays null.
		if (component instanceof LcdScreenPanel)
			extTab = ((LcdScreenPanel) component).getPlayerPanel().getFileNavigator().getTable();

		// Without a target table nothing can be imported, so the drop ends as failed.
		if (extTab == null)
		{
			event.dropComplete(false);
			return;
		}

		int endPosition = -1;
		int selectedIndex = extTab.getSelectedRow();

		// Without a selected row (-1) endPosition stays -1, so dropped files are appended instead
		// of inserted.
		if (selectedIndex >= 0)
			endPosition = extTab.convertRowIndexToModel(selectedIndex);

		logger.info("component: " + component);

		Transferable transferable = event.getTransferable();

		if (transferable != null)
		{

			if (transferable.isDataFlavorSupported(ArchiveFlavor.ENTRIES))
				lastDrop = importArchiveItems(transferable, extTab);
			else if (transferable.isDataFlavorSupported(TrackFlavor.TRACKS))
				lastDrop = importPlaylistDrop(transferable, extTab, event);
			else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
				lastDrop = importFiles(transferable, extTab, endPosition);
			else
			{
				event.dropComplete(false);
				return;
			}

			extTab.getDefaultRenderer(Object.class);
			extTab.refresh();

			// Completion is signalled both on the event and on its drop target context.
			event.dropComplete(true);
			event.getDropTargetContext().dropComplete(true);

		}

	}

	/**
	 * Adds dropped files and directories. Plain files become tracks, which are registered in the
	 * file archive database before they are added; directories go through addFile. With
	 * endPosition -1 they are appended; otherwise each file takes the position value of a table
	 * row counted from endPosition. Errors reading the data are logged, and the last track created
	 * so far is returned.
	 */
	private TrackInfo importFiles(Transferable transferable, ExtendedTable extTab, int endPosition)
	{
		TrackInfo lastDrop = null;

		try
		{
			Object o = transferable.getTransferData(DataFlavor.javaFileListFlavor);
			List<File> list = (List) o;

			// no target row: append the files, otherwise insert them at the positions of the following rows
			if (endPosition == -1)
			{

				for (File f : list)
					if (f.isFile())
					{
						lastDrop = new TrackInfo(f);
						FileArchiveDatabase.getInstance().addTrack(lastDrop);
						extTab.addTrack(lastDrop);
					}
					else
					{
						extTab.addFile(f, true);
					}

			}
			else
			{
				int increment = 0;

				for (File f : list)
				{
					if (f.isFile())
					{
						// increment also grows for directories, so for endPosition 4 and [a.mp3,
						// dir, b.mp3], a gets the position of row 4 and b that of row 6.
						float pos = extTab.getTrackInfo(endPosition + increment).getPosition();
						lastDrop = new TrackInfo(f);
						FileArchiveDatabase.getInstance().addTrack(lastDrop);
						extTab.addTrack(lastDrop, pos);
					}
					else
					{
						extTab.addFile(f, true);
					}

					increment++;
				}
			}

		}
		catch (UnsupportedFlavorException e1)
		{
			logger.log(Level.WARNING, "", e1);
		}
		catch (IOException e1)
		{
			logger.log(Level.WARNING, "", e1);
		}

		return lastDrop;
	}

	/**
	 * Appends archive entries to the table. Items that are already TrackInfo are used as they are;
	 * others are converted from ArchiveTrack. Returns null if the data cannot be read.
	 */
	private TrackInfo importArchiveItems(Transferable transferable, ExtendedTable extTab)
	{
		Object[] items = null;
		TrackInfo lastDrop = null;
		logger.info("dnd from FileArchive!");

		// DnD aus dem FileArchive
		try
		{
			if (transferable.isDataFlavorSupported(ArchiveFlavor.ENTRIES))
				items = (Object[]) transferable.getTransferData(ArchiveFlavor.ENTRIES);
		}
		catch (UnsupportedFlavorException e1)
		{
			logger.log(Level.WARNING, "", e1);
			return null;
		}
		catch (IOException e1)
		{
			logger.log(Level.WARNING, "", e1);
			return null;
		}

		for (Object item : items)
		{
			TrackInfo track = null;
			if (item instanceof TrackInfo)
			{

				track = (TrackInfo) item;
			}
			else
				track = TrackInfo.fromEntry((ArchiveTrack) item);

			lastDrop = track;

			extTab.addTrack(track);
		}

		return lastDrop;
	}

	/**
	 * Handles tracks dragged from a deck's table; the SOURCE_DECK flavor says which deck, 1 for
	 * left and 2 for right.
	 */
	private TrackInfo importPlaylistDrop(Transferable transferable, ExtendedTable extTab, DropTargetDropEvent dte)
	{
		Object[] items = null;
		TrackInfo lastDrop = null;
		// 1 = left player, 2 = right player
		int sourceTable = -1;

		// DnD aus dem Playlist
		try
		{
			if (transferable.isDataFlavorSupported(TrackFlavor.SOURCE_DECK))
				sourceTable = ((Integer) transferable.getTransferData(TrackFlavor.SOURCE_DECK))
				.intValue();
			if (transferable.isDataFlavorSupported(TrackFlavor.TRACKS))
			{
				items = (Object[]) transferable.getTransferData(TrackFlavor.TRACKS);
			}
		}
		catch (UnsupportedFlavorException e1)
		{
			logger.log(Level.WARNING, "", e1);
			return null;
		}
		catch (IOException e1)
		{
			logger.log(Level.WARNING, "", e1);
			return null;
		}

		ExtendedTable sourceTab = null;
		if (sourceTable == 1)
			sourceTab = DeckManager.getInstance().getLeftPlayer().getFileNavigator().getNavigator();
		else if (sourceTable == 2)
			sourceTab = DeckManager.getInstance().getRightPlayer().getFileNavigator().getNavigator();

		// A drop on a different table moves or copies each track according to the drop action; any
		// other action adds nothing.
		if (!sourceTab.equals(extTab))
		{
			int dropAction = dte.getDropAction();
			for (Object item : items)
			{
				TrackInfo track = null;
				if (item instanceof TrackInfo)
					track = (TrackInfo) item;
				else
					track = TrackInfo.fromEntry((ArchiveTrack) item);

				lastDrop = track;

				if (dropAction == DnDConstants.ACTION_MOVE)
					extTab.moveTrack(track, sourceTable);
				else if (dropAction == DnDConstants.ACTION_COPY)
					extTab.addTrack(track.getFileEntry());
			}
		}
		else
		{
			// A drop back on the same table adds nothing; only the last item is reported, and only
			// if it is a TrackInfo.
			if (items[items.length - 1] instanceof TrackInfo)
				lastDrop = (TrackInfo) items[items.length - 1];
		}
		// After a move the source table is refreshed so that it shows the change.
		if (dte.getDropAction() == DnDConstants.ACTION_MOVE)
			sourceTab.refresh();

		return lastDrop;
	}

	/**
	 * @see java.awt.dnd.DropTarget#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	@Override
	public final synchronized void dragEnter(DropTargetDragEvent dtde)
	{
		super.dragEnter(dtde);
	}

}
